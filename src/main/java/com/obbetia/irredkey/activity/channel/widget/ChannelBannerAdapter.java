/*
 * Shows a list of items as a swipeable image banner, with a title line and an indicator dot per
 * item. With more than one item, the page count gets two extra pages, one at each end, so the
 * pager can loop. When scrolling settles on an end page, onPageScrollStateChanged jumps without
 * animation to the matching real page. A single-thread scheduled executor runs AutoScrollTask
 * every interval seconds; it advances currentPosition under a lock on the ViewPager and posts to
 * ScrollHandler, which turns the pager on the main thread. Dragging cancels the schedule and
 * lifting the finger restarts it.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ChannelBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private ViewPager viewPager;
    private ImageView[] indicators;
    private List<ModuleListResp.ItemData> items;
    private List<View> pageViews = new ArrayList<View>();
    /**
     * The page the next auto-scroll step moves on from. onPageSelected writes it on the main
     * thread and AutoScrollTask writes it on the executor thread, both while holding the viewPager
     * lock.
     */
    int currentPosition = 0;
    private boolean paused;
    public ScheduledExecutorService executor;
    private int interval;
    /**
     * Stays 0 for a single item; startAutoScroll sets it to 2 for the padding pages before the
     * first item and after the last.
     */
    private int extraCount = 0;
    String statName;


    Context context;
    DisplayImageOptions displayOptions;
    private ScheduledFuture<?> scheduledTask;
    private int showTitle;

    public ChannelBannerAdapter(Context context, ViewPager viewpager, ImageView[] indicators, ModuleListResp.ModuleItemData itemData, String statName) {
        this.context = context;
        this.items = itemData.item;
        this.showTitle = itemData.layout.show_contain_name;
        this.viewPager = viewpager;
        this.indicators = indicators;
        this.statName = statName;
        interval = itemData.layout.interval;
        // startAutoScroll must run before the inflate loop below because it sets extraCount. With
        // 3 items, 5 views are then inflated, one for each padded page.
        if (items.size() > 1) {
            startAutoScroll();
            buildDisplayOptions(true);
        } else {
            buildDisplayOptions(false);
        }
        if (items != null)
            for (int i = 0; i < items.size() + extraCount; i++) {
                pageViews.add(LayoutInflater.from(context).inflate(R.layout.service_banner_img_item, null));//避免图片加载闪
            }

    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                paused = true;
                // Drops any scroll message the task already queued, so the pager does not jump in
                // the middle of a drag.
                handler.removeCallbacksAndMessages(null);
                if (scheduledTask != null) {
                    scheduledTask.cancel(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Restarts only after a move has paused scrolling. A plain tap leaves the running
                // schedule alone instead of adding a second one.
                if (paused) {
                    scheduledTask = executor.scheduleAtFixedRate(
                            new AutoScrollTask(this), interval, interval,
                            TimeUnit.SECONDS);
                    paused = false;
                }
                break;
        }
        // Returning false leaves the gesture to the ViewPager's own touch handling.
        return false;
    }

    private void buildDisplayOptions(boolean needCycle) {
        // Images are cached in memory only when the banner cycles, that is, when there is more
        // than one item.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(needCycle).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.loading_img) // 缺省图片
                .showImageForEmptyUri(R.drawable.no_resource_img)
                .showImageOnFail(R.drawable.load_failed_img)
                .build();
    }

    private void startAutoScroll() {
        FixedSpeedScroller scroller = new FixedSpeedScroller(context);
        scroller.setDuration(1000);
        scroller.replaceViewPagerScroller(viewPager);

        extraCount = 2;
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
        // The executor is assigned before the task is built because AutoScrollTask copies this
        // reference in its constructor so it can shut the executor down later.
        executor = Executors.newSingleThreadScheduledExecutor();
        scheduledTask = executor.scheduleAtFixedRate(new AutoScrollTask(this), interval, interval, TimeUnit.SECONDS);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() + extraCount : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        ModuleListResp.ItemData item = items.get(realPosition);
        // position is always below getCount(), so each position gets its own pre-inflated view and
        // nothing is inflated while swiping.
        View view = pageViews.get(position % getCount());
        view.setTag(items.get(realPosition));
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_banner_title);
        if (showTitle == 1 && !TextUtils.isEmpty(item.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        ImageView ivBannerAdPic = (ImageView) view.findViewById(R.id.iv_banner_ad_pic);
        Picasso.with(context)
                .load(item.pic_url == null || item.pic_url.trim().isEmpty() ? null : item.pic_url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.img_bg_loading)
                .error(R.drawable.img_bg_failed)
                .into(ivBannerAdPic);

        // The listener is attached only for items whose clickable value is 1.
        if (item.clickable == 1){
            view.setOnClickListener(new BannerClickListener(this));
        }
        container.addView(view);
        return view;
    }

    /**
     * Maps a padded pager position to an index in items. With 3 items, position 0 gives (0-1)%3 =
     * -1, plus 3 = 2, the last item; position 4 gives 3%3 = 0, the first item; position 1 gives 0.
     */
    private int toRealPosition(int position) {
        if (extraCount == 0)
            return position;
        position = (position - 1) % items.size();
        if (position < 0) {
            position += items.size();
        }
        return position;
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    void openItem(ModuleListResp.ItemData item) {
        if (item == null || !item.isClickable())
            return;

        UIHelper.startActivityByURL(context, item.routers);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same lock as AutoScrollTask, so a user swipe and an auto step never interleave
        // their updates.
        synchronized (viewPager) {
            currentPosition = position;
        }
        // Indicators are indexed by the real item index, so the padding pages light the same dot
        // as their real counterparts.
        int pos = toRealPosition(position);
        for (int i = 0; i < indicators.length; i++) {
            if (i == pos) {
                indicators[pos].setBackgroundResource(R.drawable.cb_indicate_banner_selected_shape);

            } else {
                indicators[i].setBackgroundResource(R.drawable.cb_indicate_unselected_shape);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state, so the jump happens only after a scroll has settled. With 3
        // items, resting on page 4 jumps to real 0 + 1 = page 1, and page 0 jumps to real 2 + 1 =
        // page 3.
        if (state == 0) {
            int current = viewPager.getCurrentItem();
            if (current == 0 || current == viewPager.getAdapter().getCount() - 1) {//处于第一张或者最后一张时，瞬间跳转到对应的真实页面
                viewPager.setCurrentItem(toRealPosition(current) + 1, false);
            }
        }

    }

    /**
     * Holds the adapter weakly, so the scheduled task does not keep it alive.
     */
    private static class AutoScrollTask implements Runnable {
        WeakReference<ChannelBannerAdapter> adapter = null;
        ScheduledExecutorService executor;

        public AutoScrollTask(ChannelBannerAdapter adapter) {
            this.adapter = new WeakReference<ChannelBannerAdapter>(adapter);
            executor = adapter.executor;
        }

        @Override
        public void run() {
            ChannelBannerAdapter adapter = this.adapter.get();
            if (adapter == null) {
                // Once the adapter has been collected, the task shuts down its own executor and
                // scrolling stops for good.
                if (executor != null) {
                    executor.shutdown();
                }
                return;
            }
            synchronized (adapter.viewPager) {
                // Wraps over all padded pages. With 3 items there are 5 pages, so 4 goes to 0. The
                // animated move then passes through onPageSelected and the edge jump.
                adapter.currentPosition = (adapter.currentPosition + 1) % adapter.pageViews.size();
                //通过handler在主线程切换页面
                if (adapter.handler != null) {
                    adapter.handler.obtainMessage().sendToTarget();
                }
            }
        }
    }


    /**
     * This field initializer runs before the constructor body, so the handler exists before
     * startAutoScroll schedules the first task. It posts to the looper of the thread that builds
     * the adapter.
     */
    private Handler handler = new ScrollHandler(this);

    static class ScrollHandler extends Handler {

        WeakReference<ChannelBannerAdapter> adapter = null;

        public ScrollHandler(ChannelBannerAdapter adapter) {
            this.adapter = new WeakReference<ChannelBannerAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChannelBannerAdapter adapter = this.adapter.get();
            if (adapter != null) {
                // Runs on the handler's thread because ViewPager must be changed from the UI
                // thread, not from the executor.
                adapter.viewPager.setCurrentItem(adapter.currentPosition, true);

            }
        }

    }


}
