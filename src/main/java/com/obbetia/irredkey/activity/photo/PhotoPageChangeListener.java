/*
 * Keeps the gallery's "n/total" counter in step with the ViewPager by writing through
 * PhotoGalleryActivity's numberView, pageCount and adapter, which onCreate must set before any
 * page is selected.
 */
package com.obbetia.irredkey.activity.photo;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoGalleryActivity gallery;

    PhotoPageChangeListener(PhotoGalleryActivity activity) {
        this.gallery = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The counter is 1-based: page 0 of 4 shows "1/4". The first and last pages also call
     * adapter.notifyDataSetChanged().
     */
    public void onPageSelected(int position) {
        gallery.numberView.setText(1 + position + "/" + this.gallery.pageCount);
        if (position == 0 || position == this.gallery.pageCount - 1){
        	this.gallery.adapter.notifyDataSetChanged();
        }        
    }

    public void onPageScrollStateChanged(int state) {
    }
}
