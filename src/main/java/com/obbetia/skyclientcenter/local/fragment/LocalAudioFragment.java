/*
 * Lists the device's audio from MediaStore, sorted by title, using a CursorLoader that feeds
 * AudioCursorAdapter. It shows a tip when the list is empty. One MediaPlayer lives for the whole
 * fragment. PlaybackHandler and PlaybackProgressTask poll it to update the current-time text of
 * the row pane bound by bindPlayLayout. A successful projection result pushes the last clicked
 * track to the cast helper.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.skyclientcenter.local.adapter.AudioCursorAdapter;
import com.obbetia.skyclientcenter.local.bean.AudioData;
import com.obbetia.skyclientcenter.tvpie.utils.CastPushHelper;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * The host activity must be a BaseActionBarActivity, because its title is set on attach.
 */
public class LocalAudioFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The columns the adapter reads; the loader queries only these.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE
    };
    private ImageView noSourceTip;
    private BaseActionBarActivity actionBarActivity;
    private View rootView;
    private ListView listView;
    AudioCursorAdapter audioAdapter;
    MediaPlayer mediaPlayer;
    int playingIndex = -1;
    /**
     * Drives the progress loop; cleared and set to null in onDestroy.
     */
    Handler progressHandler = new PlaybackHandler(this);
    /**
     * Last read playback position in milliseconds, reset to 0 when playback stops.
     */
    long playPosition;
    TextView titleView;
    TextView currentTimeView;
    View playLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof BaseActionBarActivity)) {
            throw new RuntimeException("host activity must be BaseActionBarActivity");
        }
        actionBarActivity = (BaseActionBarActivity) activity;
        actionBarActivity.setTitle(R.string.local_audio);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music, container, false);
        initViews(rootView);
        return rootView;
    }

    protected void initViews(View view) {
        noSourceTip = (ImageView) view.findViewById(R.id.no_source_tip);
        listView = (ListView) view.findViewById(R.id.list);
        audioAdapter = new AudioCursorAdapter(this);
        listView.setAdapter(audioAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AudioScrollListener(this));
        // The player is kept when the view is rebuilt and released only in onDestroy.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The loader with id 0 delivers its cursor to onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AudioItemClickListener(this);

    /**
     * Caches the pane's title, time and play-layout views for the progress task. The layout is
     * shown and the title turned green only while the player is playing.
     */
    final void bindPlayLayout(View pane) {
        titleView = (TextView) pane.findViewById(R.id.title);
        currentTimeView = (TextView) pane.findViewById(R.id.current_time);
        playLayout = pane.findViewById(R.id.playLayout);
        if (mediaPlayer.isPlaying()) {
            if (playLayout.getVisibility() != View.VISIBLE) {
                playLayout.setVisibility(View.VISIBLE);
            }
            titleView.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * The null checks cover the case where no pane has been bound yet.
     */
    final void resetPlayLayout() {
        if (titleView != null) {
            titleView.setTextColor(getResources().getColor(R.color.color_A));
        }
        if (playLayout != null && playLayout.getVisibility() == View.VISIBLE) {
            playLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Audio.Media.TITLE + " ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the list and tip unchanged.
        if (data != null) {
            audioAdapter.swapCursor(data);
            if (audioAdapter.getCount() == 0) {
                noSourceTip.setVisibility(View.VISIBLE);
            } else {
                noSourceTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the old cursor before the loader closes it, and shows the tip for the now empty
        // list.
        audioAdapter.swapCursor(null);
        noSourceTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // also drops pending progress updates that would touch the released player
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
        if (null != mediaPlayer) {
            // Release frees the native player; nulling it makes later access fail visibly, not
            // silently reuse a dead player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches REQUEST_PROJECTION elsewhere. The clicked row
        // is pushed using the local IP and the HTTP service port; the result Intent is not read.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Uses the row last recorded as clicked by the adapter.
            AudioData audio = audioAdapter.getAudioData(audioAdapter.getClickedPosition());
            CastPushHelper helper = CastPushHelper.getInstance(getActivity());
            String content = audio.getPushUrl(MediaUtils.getLocalIpAddress(getActivity()).getHostAddress(), UIHelper.getHttpServicePort(getActivity()));
            helper.pushMusic(audio.getTitle(), content, getActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
