/*
 * Drives an auto-rotating ViewPager banner built from ServiceZJResp.Items. The constructor
 * pre-inflates one page view per item, instantiateItem fills and tags that view, and taps reach
 * dispatchItemClick through AdBannerClickListener. A background scheduler advances currentPosition
 * every five seconds and posts a message, and AdBannerPageHandler then calls setCurrentItem on the
 * thread whose Looper the handler was bound to when the adapter was built. The adapter is also the
 * pager's page-change listener, so manual swipes update currentPosition and the indicator images,
 * and the next automatic step continues from there.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.helper.ServiceZJManager;
import com.obbetia.utils.UILUtils;
import com.obbetia.webview.NativeEnvironment;
import com.obbetia.webview.NativePlugin;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdBannerPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * One view per item, inflated up front and reused by index, so instantiateItem and destroyItem
     * add and remove the same object for a given position.
     */
    private List<View> pageViews = new ArrayList<View>();
    private List<ServiceZJResp.Items> items;
    private ViewPager viewPager;
    private ImageView[] indicators;
    /**
     * Index the pager should show next; written by onPageSelected and by the scroll task, read by
     * the handler.
     */
    private int currentPosition = 0;
    private Handler handler = new AdBannerPageHandler(this);
    public ScheduledExecutorService scheduler;

    public AdBannerPageAdapter(Context context, ViewPager viewPager, ImageView[] indicators, List<ServiceZJResp.Items> items) {
        this.context = context;
        this.items = items;
        this.viewPager = viewPager;
        this.indicators = indicators;

        // Registering here is what keeps currentPosition in step with swipes;
        // setOnPageChangeListener replaces any listener already set on the pager.
        this.viewPager.setOnPageChangeListener(this);

        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                pageViews.add(LayoutInflater.from(context).inflate(R.layout.service_banner_img_item, null));
            }
        }

        //启动定时回滚操作
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // First tick after five seconds, then every five; the task itself returns early when there
        // are no pages.
        scheduler.scheduleAtFixedRate(new AdBannerAutoScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removing the cached view is equivalent to removing object, because instantiateItem
        // returns pageViews.get(position).
        view.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // href_url serves as the image address here, and is also the value tracked in
        // dispatchItemClick.
        String url = items.get(position).href_url;
        View view = pageViews.get(position);
        // The tag is what AdBannerClickListener casts back to an item on click.
        view.setTag(items.get(position));
        ImageView img = (ImageView) view.findViewById(R.id.iv_banner_ad_pic);
        ImageLoader.getInstance().displayImage(url,
                img,
                UILUtils.getMemDiscOptionForLogo());
        view.setOnClickListener(new AdBannerClickListener(this));
        container.addView(view, 0);
        return view;
    }

    /**
     * Only two cases act: a clickable "pic" item is handed to ServiceZJManager and tracked by its
     * href_url, and a "web" item opens action_url in a JavaScript-enabled WebView shown as a
     * full-screen dialog. A null item or any other href_type does nothing.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    void dispatchItemClick(ServiceZJResp.Items item) {
        if (item != null){
            if ("pic".equals(item.href_type) && item.clickable){
                //处理banner点击事件
                ServiceZJManager.getInstance().handleAction(context, item);
                //统计banner点击情况
                EventTracker.trackAdvertoperServiceBanner(context, item.href_url);
            }else if ("web".equals(item.href_type)){
                //内置网页打开
                WebView wv = new WebView(context);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setSupportZoom(false);
                wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // setScrollBarSize exists only from API 16, hence the version check.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    wv.setScrollBarSize(0);

                // 在页面初始化前设置Javascript可以调用的plugin
                NativePlugin.newInstance(NativeEnvironment.class, item.action_url)
                        .attachTo(wv);
                wv.getSettings().setDomStorageEnabled(true);
                wv.getSettings().setSaveFormData(false);
                // Loads every followed link in this same WebView, so navigation stays inside the
                // dialog instead of going to another app.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                wv.loadUrl(item.action_url);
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
        // Syncing currentPosition here means the next auto-advance continues from the page the
        // user swiped to.
        currentPosition = position;
        // The loop runs over indicators.length, giving the entry at the selected index one
        // background and all others another; only an index inside the array is marked.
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

   private class AdBannerAutoScrollTask implements Runnable {
       @Override
       public void run() {
           // Runs on the scheduler thread, not the UI thread, so it only computes the next index
           // and leaves setCurrentItem to the handler.
           synchronized (viewPager) {
               if (pageViews.isEmpty()) {
                   return;
               }
               // Wraps to the first page: with 3 pages, index 2 becomes (2+1)%3 = 0.
               currentPosition = (currentPosition + 1) % pageViews.size();
               // The message carries no data; the handler reads currentPosition when it runs.
               handler.obtainMessage().sendToTarget();
           }
       }

   }

    //以弱引用持有adapter的轮播切换handler
    static class AdBannerPageHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the adapter reachable on their own.
         */
        WeakReference<AdBannerPageAdapter> adapterRef;

        public AdBannerPageHandler(AdBannerPageAdapter adapter) {
            this.adapterRef = new WeakReference<AdBannerPageAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AdBannerPageAdapter adapter = adapterRef.get();
            if (adapter != null){
                // false switches pages without the smooth-scroll animation.
                adapter.viewPager.setCurrentItem(adapter.currentPosition, false);
            }
        }
    }
}
