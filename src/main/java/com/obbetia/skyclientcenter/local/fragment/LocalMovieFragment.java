/*
 * Shows local videos through a LocalBrowseController whose view fills the content layout. When a
 * projection screen returns success with a title and url, the video is pushed through the device
 * media manager. The controller is released in onDestroy.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYMediaManager;
import com.obbetia.skyclientcenter.local.adapter.LocalBrowseController;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

public class LocalMovieFragment extends Fragment {


    /**
     * Request code checked in onActivityResult before pushing a video.
     */
    private static final int REQUEST_PROJECTION = 1001;
    private LocalBrowseController movieAdapter;
    private Context context;
    private SKYMediaManager mediaManager;
    private View rootView;
    private RelativeLayout contentLayout;
    private int offsetX = 0;
    private int offsetY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.local_activity, container, false);
        initViews(rootView);
        return rootView;
    }

    protected void initViews(View view) {
        context = getActivity();
        SKYDeviceController deviceController = SKYDeviceController.sharedDevicesController();
        mediaManager = deviceController.getMediaManager();
        initMovieList();
    }

    private void initMovieList() {
        movieAdapter = new LocalBrowseController(this);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);
        // Clearing first leaves the controller's view as the only child.
        contentLayout.removeAllViews();
        View controller = movieAdapter.getView(1);
        // The controller view fills the content layout in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(controller, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROJECTION && resultCode == Activity.RESULT_OK) {
            // A successful result without data pushes nothing.
            if (null != data) {
                String title = data.getStringExtra("title");
                String url = data.getStringExtra("url");
                mediaManager.pushVideo(title, url);
                ToastUtils.showGlobalShort(getString(R.string.has_push));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        movieAdapter.release();
    }
}
