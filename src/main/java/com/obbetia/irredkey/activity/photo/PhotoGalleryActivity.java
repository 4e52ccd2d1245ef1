/*
 * Shows a full-screen, swipeable set of images whose URLs and starting index arrive as the Intent
 * extras "imageUrls" and "position". onCreate builds one PhotoView per URL, has the universal
 * image loader fill each, wraps the list in PhotoPagerAdapter and hands it to the ViewPagerFixed.
 * PhotoPageChangeListener reads numberView, pageCount and adapter from this activity to keep the
 * counter current as pages change. Back or closeGallery just finishes the activity.
 */
package com.obbetia.irredkey.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.chat.widget.photoview.PhotoView;
import com.obbetia.irredkey.activity.photo.zoom.ViewPagerFixed;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class PhotoGalleryActivity extends BaseSwipeBackActivity {
    private ViewPagerFixed viewPager;
    /**
     * Created lazily by addImage; it stays null when no URL is added, which gives the adapter a
     * count of 0.
     */
    private ArrayList<View> views;
    private List<String> imageUrls;
    private ImageView loadingView;
    
    /**
     * Package-visible so PhotoPageChangeListener can rewrite the counter; pageCount is only set at
     * the end of onCreate.
     */
    TextView numberView;

    private Intent intent;
    private int position;
    PhotoPagerAdapter adapter;
    int pageCount = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the layout is set only after
        // this and the fullscreen flag.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 将此Activity最大化
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_gallery);
        intent = getIntent();

        position = intent.getIntExtra("position", 0);

        imageUrls = intent.getStringArrayListExtra("imageUrls");
        numberView = (TextView) findViewById(R.id.tv_num);

        // 获取控件
        viewPager = (ViewPagerFixed) findViewById(R.id.vpf_gallery);
        viewPager.setOnPageChangeListener(pageChangeListener);
        loadingView = (ImageView) findViewById(R.id.image_loading);
        loadingView.setBackgroundResource(R.drawable.anim_white_loading);

        // 初始化图片资源
        for (int i = 0; i < imageUrls.size(); i++) {
            addImage(imageUrls.get(i));
        }
        
        // One image needs no counter, so the bottom bar is hidden for zero or one URL.
        if (imageUrls == null || imageUrls.size() == 0 || imageUrls.size() == 1){
        	findViewById(R.id.bottom_layout).setVisibility(View.GONE);	
        }
        
        adapter = new PhotoPagerAdapter(views);
        // 设置适配器
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
        position = intent.getIntExtra("position", 0);
        // Opens on the tapped image; with position 2 and five URLs the counter below reads "3/5".
        viewPager.setCurrentItem(position);
        int num = position + 1;
        pageCount = imageUrls.size();
        numberView.setText(num + "/" + pageCount);
    }
    
    /**
     * Pages over a prebuilt list of views; count is taken once in the constructor, so views added
     * to the list later are not paged.
     */
    class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter{
    	private ArrayList<View> views;    	
		private int count;
		
		public PhotoPagerAdapter(ArrayList<View> views){
			this.views = views;
			count = views == null ? 0 : views.size();
		}
    	
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object o) {
	    	// The modulo maps a pager position into the list, e.g. position 5 with 4 views uses
	    	// view 1.
	    	container.removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// An exception from addView is caught here, and the same view is returned either way.
			try {
				container.addView(views.get(position % count), 0);
	        } catch (final Exception e) {
	        }
	        return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison
			// matches page to view.
			return view == object;
		}
    	
    }

    private void addImage(String url) {
        if (views == null) {
            views = new ArrayList<View>();
        }
        // Each page is a PhotoView on a black background that fills the pager; the loader uses the
        // memory-and-disk options from UILUtils.
        PhotoView imageView = new PhotoView(this);
        imageView.setBackgroundColor(0xff000000);
        ImageLoader.getInstance().displayImage(url,imageView , UILUtils.getMemDiscOptionForLogo());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        views.add(imageView);
    }
    
	@Override
	public boolean onBackClicked() {
        closeGallery();
        return true;
	}
 
    public void closeGallery() {
    	finish();
    }

}
