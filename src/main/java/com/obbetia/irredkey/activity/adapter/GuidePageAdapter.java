/*
 * Pages through a fixed set of guide images. The constructor inflates one view per URL,
 * instantiateItem asks the supplied ImageLoader to fill that view's image, and destroyItem
 * detaches the same cached view. The page count follows pageViews, which matches urls in length.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    private String[] imageUrls;
    private List<View> pageViews = new ArrayList<View>();
    private ImageLoader imageLoader;

    public GuidePageAdapter(ImageLoader loader, Context context, String[] urls){
        this.imageUrls = urls;
        this.imageLoader = loader;

        // urls must be non-null; its length fixes the page count for the adapter's lifetime.
        for (int i = 0; i < imageUrls.length; i++) {
            pageViews.add(LayoutInflater.from(context).inflate(R.layout.activity_guide_img_item_1, null));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pageViews.get(position);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        imageLoader.displayImage(imageUrls[position], image);

        container.addView(v, 0);
        // Returns the cached view itself, which isViewFromObject relies on when it compares with
        // ==.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
