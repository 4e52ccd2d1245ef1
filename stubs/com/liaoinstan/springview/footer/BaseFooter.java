package com.liaoinstan.springview.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SpringView library's footer base (not served): what a SpringView list asks of
 * its load-more footer while the user pulls up and the next page loads.
 */
public abstract class BaseFooter {
    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup);

    public abstract void onMove(View footer, int y);

    public abstract void onStateChanged(View view, boolean canLoadMore);

    public abstract void onRelease(View view);

    public abstract void startLoading();

    public abstract void stopLoading();
}
