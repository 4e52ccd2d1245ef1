/*
 * Stand-in for the youth Banner library (not served by any registry): a carousel of pictures with
 * titles in a ViewPager that turns every few seconds; a tap on a slide calls the click listener.
 * Shrunk names its callers use: b(images), a(titles), c(seconds between slides), a() start,
 * a(listener).
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.youth.banner.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
  private final ViewPager pager;
  private final TextView title;
  private List<?> images = new ArrayList<>();
  private List<String> titles = new ArrayList<>();
  private int seconds = 3;
  private ImageLoader loader;
  private com.youth.banner.a.b listener;
  private final Runnable turn = new Runnable() {
    @Override
    public void run() {
      // From the last slide this stub's timer goes back to slide 0 through the pager, while the
      // youth Banner library pads its pages so the loop runs on forward.
      if (images.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
      postDelayed(this, seconds * 1000L);
    }
  };

  public Banner(Context context) {
    this(context, null);
  }

  public Banner(Context context, AttributeSet attrs) {
    super(context, attrs);
    pager = new ViewPager(context);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    title = new TextView(context);
    title.setTextColor(0xffffffff);
    title.setBackgroundColor(0x80000000);
    // The title bar is always shown here, while the library shows titles only when a title banner
    // style is set.
    addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        showTitle(position);
      }
    });
  }

  public Banner b(List<?> images) { this.images = images; return this; }

  public Banner a(List<String> titles) { this.titles = titles; return this; }

  public Banner c(int seconds) { this.seconds = Math.max(1, seconds); return this; }

  public Banner setImageLoader(ImageLoader loader) { this.loader = loader; return this; }

  public Banner a(com.youth.banner.a.b listener) { this.listener = listener; return this; }

  private void showTitle(int position) {
    title.setText(position < titles.size() ? titles.get(position) : "");
  }

  /** Shows the slides and starts turning them. */
  public Banner a() {
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() { return images.size(); }

      @Override
      public boolean isViewFromObject(View view, Object object) { return view == object; }

      @Override
      public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (loader != null) loader.displayImage(getContext(), images.get(position), iv);
        iv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) listener.OnBannerClick(position);
          }
        });
        container.addView(iv);
        return iv;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
    });
    showTitle(0);
    removeCallbacks(turn);
    postDelayed(turn, seconds * 1000L);
    return this;
  }
}
