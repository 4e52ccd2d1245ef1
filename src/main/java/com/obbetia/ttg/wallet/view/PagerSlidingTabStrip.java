/*
 * Keeps one TextView tab per page of a ViewPager. setViewPager builds the tabs from the adapter's
 * titles, a tab tap moves the pager, and the pager's page-change callback recolours the tabs
 * through markSelected. The strip holds the pager it was given and the colour for tabs that are
 * not selected.
 */
package com.obbetia.ttg.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager's adapter: a tap shows that page, and the tab
 * of the page shown is marked.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#FF5A5F");

    private ViewPager pager;
    /**
     * Colour of every tab except the selected one; setTextColor repaints the tabs at once.
     */
    private int textColor = Color.DKGRAY;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextColor(int color) {
        textColor = color;
        // With no pager yet there are no tabs, so marking position 0 changes nothing.
        markSelected(pager == null ? 0 : pager.getCurrentItem());
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Clears tabs from an earlier call so they are not doubled.
        removeAllViews();
        // The adapter must be set on the pager before this call; otherwise getCount fails on null.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row, so three tabs each
            // take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        markSelected(viewPager.getCurrentItem());
    }

    /**
     * For position 1 of three tabs, tab 1 gets SELECTED_COLOR and tabs 0 and 2 get textColor; the
     * cast assumes every child is a tab added in setViewPager.
     */
    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : textColor);
        }
    }
}
