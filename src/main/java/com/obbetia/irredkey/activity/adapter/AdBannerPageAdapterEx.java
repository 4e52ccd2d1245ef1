/*
 * Shows OperationPositionResp.OperationPosition entries as an auto-rotating ViewPager banner. One
 * page view is inflated per position; instantiateItem loads its image through Picasso from the
 * address OpPositionManager builds and tags the view, and AdBannerExClickListener routes taps to
 * openPosition. When at least one page exists, a scheduler advances currentPosition every three
 * seconds and posts a message that AdBannerExPageHandler turns into setCurrentItem on the
 * handler's thread. As page-change listener the adapter also records swipes in currentPosition and
 * repaints the indicators, so the next automatic step starts from the page the user chose.
 */
package com.obbetia.irredkey.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.webview.NativeEnvironment;
import com.obbetia.webview.NativePlugin;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

//动态banner支持url跳转
public class AdBannerPageAdapterEx extends PagerAdapter implements ViewPager.OnPageChangeListener {
    protected String tag = "AdBannerPageAdapterEx";
    private Context context;
    /**
     * One view per position, inflated up front and reused by index, so instantiateItem and
     * destroyItem always handle the same object for a given position.
     */
    private List<View> pageViews = new ArrayList<View>();
    private List<OperationPositionResp.OperationPosition> positions;
    private ViewPager viewPager;
    private ImageView[] indicators;
    private int currentPosition = 0;
    private Handler handler = new AdBannerExPageHandler(this);
    /**
     * Shared singleton that supplies image addresses and handles clicks on type 2 entries.
     */
    private OpPositionManager positionHelper = OpPositionManager.getInstance();
    public ScheduledExecutorService scheduler;

    public AdBannerPageAdapterEx(Context context, ViewPager viewPager, ImageView[] indicators, List<OperationPositionResp.OperationPosition> positions) {
        this.positions = positions;
        this.context = context;
        this.viewPager = viewPager;
        this.indicators = indicators;

        // Registering here keeps currentPosition in step with manual swipes; it replaces any
        // listener already set on the pager.
        this.viewPager.setOnPageChangeListener(this);

        if (this.positions != null) {
            for (int i = 0; i < this.positions.size(); i++) {
                pageViews.add(LayoutInflater.from(context).inflate(R.layout.service_banner_img_item, null));
            }
        }

        //启动定时回滚操作
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Scheduling only when pages exist matters because the task takes a modulo by
        // pageViews.size(); with an empty or null list the executor is created but nothing runs.
        if (!pageViews.isEmpty()) {
            // First step after three seconds, then every three.
            scheduler.scheduleAtFixedRate(new AdBannerExAutoScrollTask(), 3, 3, TimeUnit.SECONDS);
        }
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removing the cached view is equivalent to removing object, because instantiateItem
        // returns pageViews.get(position).
        view.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return positions != null ? positions.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OperationPositionResp.OperationPosition operationPosition = positions.get(position);
        View view = pageViews.get(position);
        // The tag is what AdBannerExClickListener casts back to an OperationPosition on click.
        view.setTag(operationPosition);
        ImageView img = (ImageView) view.findViewById(R.id.iv_banner_ad_pic);

        // Picasso shows img_bg_loading while fetching and img_bg_failed if the load fails; the
        // address comes from OpPositionManager, not directly from the entry.
        Picasso.with(context)
                .load(positionHelper.getImgFileUrl(operationPosition))
                .placeholder(R.drawable.img_bg_loading)
                .error(R.drawable.img_bg_failed)
                .into(img);
        view.setOnClickListener(new AdBannerExClickListener(this));
        container.addView(view, 0);
        return view;
    }

    /**
     * Type 2 with clickable set goes to OpPositionManager.handleClick and is tracked by
     * getImgUrl(); type 3 opens url in a JavaScript-enabled WebView inside a full-screen dialog. A
     * null entry or any other type is ignored.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    void openPosition(OperationPositionResp.OperationPosition position) {
        if (position != null){
            if (position.type == 2 && position.clickable){
                //处理OperationPositionResp.OperationPosition点击事件
                positionHelper.handleClick(context, position);
                //统计OperationPositionResp.OperationPosition点击情况
                EventTracker.trackAdvertoperServiceBanner(context, position.getImgUrl());
            }else if (position.type == 3){
                //内置网页打开
                WebView wv = new WebView(context);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setSupportZoom(false);
                wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // setScrollBarSize exists only from API 16, hence the version check.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    wv.setScrollBarSize(0);

                // 在页面初始化前设置Javascript可以调用的plugin
                NativePlugin.newInstance(NativeEnvironment.class, position.url)
                        .attachTo(wv);
                wv.getSettings().setDomStorageEnabled(true);
                wv.getSettings().setSaveFormData(false);
                // Loads every followed link in this same WebView, so navigation stays inside the
                // dialog.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                wv.loadUrl(position.url);
                // Full-screen, title-less dialog whose only content is the WebView.
                Dialog webDialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
                webDialog.setContentView(wv);
                webDialog.show();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageSelected(int position) {
        // Syncing here makes the next automatic step continue from the page the user swiped to.
        currentPosition = position;
        for (int i = 0; i < indicators.length; i++) {
            if (i == position){
                indicators[position].setBackgroundResource(R.drawable.cb_guide_unselect);
            }else {
                indicators[i].setBackgroundResource(R.drawable.cb_guide_selected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

   private class AdBannerExAutoScrollTask implements Runnable {
       @Override
       public void run() {
           synchronized (viewPager) {
               // No empty check is needed because the task is scheduled only when pages exist;
               // with 4 pages, index 3 wraps to (3+1)%4 = 0.
               currentPosition = (currentPosition + 1) % pageViews.size();
               // The message carries no data; the handler reads currentPosition when it runs.
               handler.obtainMessage().sendToTarget();
           }
       }

   }

    //以弱引用持有adapter的轮播切换handler
    static class AdBannerExPageHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the adapter reachable on their own.
         */
        WeakReference<AdBannerPageAdapterEx> adapterRef;

        public AdBannerExPageHandler(AdBannerPageAdapterEx adapter) {
            this.adapterRef = new WeakReference<AdBannerPageAdapterEx>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AdBannerPageAdapterEx adapter = adapterRef.get();
            if (adapter != null){
                // false switches pages without the smooth-scroll animation.
                adapter.viewPager.setCurrentItem(adapter.currentPosition, false);
            }
        }
    }
}
