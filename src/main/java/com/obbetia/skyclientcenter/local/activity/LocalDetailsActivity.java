/*
 * Shows one local-media list in this screen's container, choosing an album, video or music
 * fragment from the integer "MediaType" extra. onCreate sets the layout before making that choice,
 * so the container exists when a fragment is added. Title-bar right-button clicks are passed to
 * whichever fragment is in the container, if it implements RightButtonListener.
 */
package com.obbetia.skyclientcenter.local.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.skyclientcenter.local.fragment.LocalAlbumFragment;
import com.obbetia.skyclientcenter.local.fragment.LocalAudioFragment;
import com.obbetia.skyclientcenter.local.fragment.LocalMovieFragment;
import com.zcl.zredkey.R;

public class LocalDetailsActivity extends BaseActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_res_list);
		showFragmentForType();
	}

	private void showFragmentForType() {
		// A missing extra reads as -1 and falls to the default branch, which closes the screen.
		// For example, MediaType 2 shows music and 7 finishes.
		int mediaType = getIntent().getIntExtra("MediaType", -1);
		switch (mediaType) {
			case 0 :
				showAlbumFragment();
				break;
			case 1 :
				showVideoFragment();
				break;
			case 2 :
				showMusicFragment();
				break;
			default :
				finish();
				break;
		}
	}

	/**
	 * 显示音乐列表界面
	 */
	private void showMusicFragment() {
		setTitle(R.string.my_music);
		// After the activity is recreated, the fragment manager restores the earlier fragment into
		// the container, so adding another would stack a second one. The title is set before this
		// check because the title is not restored.
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
		LocalAudioFragment audioFragment = new LocalAudioFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, audioFragment)
				.commit();
	}

	/**
	 * 显示视频列表界面
	 */
	private void showVideoFragment() {
		setTitle(R.string.my_video);
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
		LocalMovieFragment movieFragment = new LocalMovieFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, movieFragment)
				.commit();
	}

	/**
	 * 显示相册列表界面
	 */
	private void showAlbumFragment() {
		// This branch sets no title, unlike the video and music branches.
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
		LocalAlbumFragment albumFragment = new LocalAlbumFragment();
		Bundle args = albumFragment.getArguments();
		if (args == null) {
			args = new Bundle();
		}
		// The caller's "count" extra is copied into the fragment arguments and defaults to 0.
		args.putInt("count", getIntent().getIntExtra("count", 0));
		albumFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, albumFragment)
				.commit();
	}

	/**
	 * 标题栏右侧按钮点击回调，转发给当前界面的Fragment
	 */
	@Override
	public void onRightButtonClicked(View view) {
		super.onRightButtonClicked(view);
		Fragment albumsFragment = getSupportFragmentManager().findFragmentById(R.id.container);
		// Fragments that don't implement the interface ignore the click, and the boolean that
		// onRightAction returns is discarded.
		if (albumsFragment instanceof RightButtonListener) {
			((RightButtonListener) albumsFragment).onRightAction();
		}
	}
}
