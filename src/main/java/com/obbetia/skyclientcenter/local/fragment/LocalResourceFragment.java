/*
 * Home screen with entries for albums, videos and audio, all sharing one ResourceClickListener. A
 * MediaCounter writes live counts into each entry's extra text view. The counter's observers are
 * unregistered in onDestroy.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.skyclientcenter.local.media.MediaCounter;
import com.zcl.zredkey.R;

/**
 * Extends the platform Fragment, not the support Fragment used by the other screens here.
 */
public class LocalResourceFragment extends Fragment {

    private View rootView;
    private ItemEnterView albumEntry;
    private ItemEnterView videoEntry;
    private ItemEnterView audioEntry;
    MediaCounter resourceCounter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_local_resource, container, false);
        initViews();
        // Must run after initViews, because it reads the text views inside the three entries.
        initCounter();
        return rootView;
    }

    private void initViews() {
        albumEntry = (ItemEnterView) rootView.findViewById(R.id.album);
        videoEntry = (ItemEnterView) rootView.findViewById(R.id.video);
        audioEntry = (ItemEnterView) rootView.findViewById(R.id.audio);
        albumEntry.setOnClickListener(clickListener);
        videoEntry.setOnClickListener(clickListener);
        audioEntry.setOnClickListener(clickListener);
    }

    private void initCounter() {
        resourceCounter = new MediaCounter(getActivity(),
                (TextView) albumEntry.findViewById(R.id.extraTextId),
                (TextView) videoEntry.findViewById(R.id.extraTextId),
                (TextView) audioEntry.findViewById(R.id.extraTextId));
    }

    private View.OnClickListener clickListener = new ResourceClickListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreateView has built the counter.
        if (null != resourceCounter) {
            resourceCounter.unregisterObservers();
        }
    }
}
