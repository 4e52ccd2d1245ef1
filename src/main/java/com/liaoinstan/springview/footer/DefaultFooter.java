/*
 * A pull-to-load-more footer that swaps between a text label and a progress spinner. createView
 * inflates the layout and keeps the label and spinner in fields. It must therefore run before
 * onStateChanged, startLoading or stopLoading, which all use those fields. onStateChanged picks
 * the label text from canLoadMore. startLoading hides the label and shows the spinner. stopLoading
 * brings back the label shown when canLoadMore is false and hides the spinner.
 */
package com.liaoinstan.springview.footer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.R;

public class DefaultFooter extends BaseFooter {

    /**
     * Drawable resource set as the spinner's indeterminate drawable in createView; the
     * one-argument constructor passes R.drawable.progress_small.
     */
    private int drawableRes;

    private TextView titleView;
    private ProgressBar progressBar;
    private Context context;

    public DefaultFooter(Context context) {
        this(context, R.drawable.progress_small);
    }

    public DefaultFooter(Context context, int drawableRes) {
        this.context = context;
        this.drawableRes = drawableRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the two lookups below
        // search the whole parent.
        View view = inflater.inflate(R.layout.default_footer, viewGroup, true);
        titleView = (TextView) view.findViewById(R.id.default_footer_title);
        progressBar = (ProgressBar) view.findViewById(R.id.default_footer_progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, drawableRes));
        return view;
    }

    @Override
    public void onMove(View footer, int y) {

    }

    @Override
    public void onStateChanged(View view, boolean canLoadMore) {
        if (canLoadMore) {
            titleView.setText("松开载入更多");
        } else {
            titleView.setText("查看更多");
        }
    }

    @Override
    public void onRelease(View view) {

    }

    @Override
    public void startLoading() {
        titleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        titleView.setText("查看更多");
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
