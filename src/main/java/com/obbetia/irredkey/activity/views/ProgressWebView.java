/*
 * A WebView with a thin horizontal ProgressBar laid over its top edge. ProgressChromeClient feeds
 * the bar and hides it when loading completes. onScrollChanged keeps the bar pinned to the visible
 * area and reports scrolls, and reaching the bottom, to optional listeners.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带有进度条的WebView
 * 可以实现滚动监听、触底监听等
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;
	private BottomListener bottomListener;
	private ScrollListener scrollListener;
	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 4 px tall, placed at 0,0 in the WebView's absolute coordinates.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams( 
        		AbsoluteLayout.LayoutParams.FILL_PARENT, 4, 0, 0)); 
        addView(progressBar); 
        setWebChromeClient(new ProgressChromeClient());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The bar's position follows the scroll offset, so it stays at the top of the visible page
		// instead of scrolling away.
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		params.x = l;
		params.y = t;
		progressBar.setLayoutParams(params);
		
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Fires on every scroll event while the view is at the bottom, so it can repeat. Example:
		// scrollY 1500 plus height 500 reaches a range of 2000.
		if(getScrollY() + getHeight() >= computeVerticalScrollRange() && bottomListener != null) {
			bottomListener.onBottom();
		}
		if(scrollListener != null) {
			scrollListener.onScroll(l, t, oldl, oldt);
		}
	}

	public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again, so a new load brings it
            // back.
            if (newProgress == 100) {
            	progressBar.setVisibility(View.GONE);
            }
            else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
	
	public interface BottomListener {
		public void onBottom();
	}
	
	public interface ScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);
	}
	
	public void setBottomListener(BottomListener bottomListener) {
		this.bottomListener = bottomListener;
	}
	
	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
