/*
 * Pages through news items as text pages and advances them on a timer. The constructor inflates
 * one page per item, registers itself as the pager's page listener and starts a single-thread
 * scheduler that runs AutoScrollTask every 3 seconds after an initial 3. That task advances
 * currentPage modulo the page count on the scheduler thread and sends a message to WeakHandler,
 * which moves the pager to currentPage without animation. Manual swipes update currentPage through
 * onPageSelected, and both writers lock on the ViewPager, so automatic paging continues from the
 * page the user chose.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自动轮播的新闻资讯页适配器
 */
public class ZJNewsAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Handler handler;
    /**
     * One view per item, created up front. instantiateItem and destroyItem add and remove the same
     * instance for a given position.
     */
    private List<View> pageViews = new ArrayList<>();
    Context context;
    private ViewPager viewPager;
    private List<ModuleListResp.ItemData> items;
    /**
     * Written from the scheduler thread and the UI thread. volatile makes WeakHandler see the
     * latest value, and the lock on viewPager keeps the increment atomic.
     */
    private volatile int currentPage = 0; //当前页的位置.
    String moduleId;

    public ZJNewsAdapter(Context context, ViewPager viewPager,
                         List<ModuleListResp.ItemData> items, String moduleId) {
        this.handler = new WeakHandler(this);
        this.context = context;
        this.items = items;
        this.viewPager = viewPager;
        this.moduleId = moduleId;
        // setOnPageChangeListener replaces any listener already on the pager rather than adding
        // one.
        this.viewPager.setOnPageChangeListener(this);

        // 填入页视图
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Inflated with a null parent, so each page's root layout_* attributes are not
                // applied.
                pageViews.add(LayoutInflater.from(context).inflate(
                        R.layout.zj_news_context_item, null));
            }
        }

        // 开启定时器,开始放映
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The task is built after scheduler is assigned, because its constructor captures that
        // executor.
        scheduler.scheduleAtFixedRate(new ZJNewsAdapter.AutoScrollTask(this),
                3, 3,
                TimeUnit.SECONDS);
    }

    /**
     * Read by AutoScrollTask so it can shut the executor down once the adapter is collected.
     */
    public ScheduledExecutorService scheduler;//定时器服务

    // 移除滑出的页视图
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view, which stays in pageViews for the next instantiateItem at this
        // position.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    // 初始化position位置
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Reached only when getCount is above zero, so items is non-null here.
        ModuleListResp.ItemData item = items.get(position);

        View pageView = pageViews.get(position);
        pageView.setTag(item);

        // 设置内容.
        TextView tvContent = (TextView) pageView.findViewById(R.id.tv_content);
        tvContent.setText(item.content);

        // Each instantiation attaches a new listener carrying this position, replacing the page's
        // previous one.
        pageView.setOnClickListener(new NewsItemClickListener(this, position));
        // Adds the page at child index 0. isViewFromObject then matches it by identity because the
        // view itself is returned as the key.
        container.addView(pageView, 0);

        return pageView;
    }

    // 打开条目对应的页面
    void openItem(ModuleListResp.ItemData item) {
        // Null or non-clickable items do nothing; the others open their routers target.
        if (item == null) return;
        if (!item.isClickable()) return;

        //进入
        UIHelper.startActivityByURL(context, item.routers);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Same lock as AutoScrollTask, so a swipe cannot be overwritten between its read and its
        // write.
        synchronized (viewPager) {
            currentPage = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 切换到下一页的任务
     *
     */
    private static class AutoScrollTask implements Runnable {

        /**
         * A weak reference, so a pending run does not keep the adapter alive. Once the adapter is
         * collected, the next run shuts the executor down.
         */
        WeakReference<ZJNewsAdapter> adapterRef;
        ScheduledExecutorService executor;

        public AutoScrollTask(ZJNewsAdapter adapter) {
            this.adapterRef = new WeakReference<ZJNewsAdapter>(adapter);
            executor = adapter.scheduler;
        }

        @Override
        public void run() {
            ZJNewsAdapter adapter = adapterRef.get();
            if (adapter == null) {
                if (executor != null) {
                    executor.shutdown();
                }
                return;
            }
            synchronized (adapter.viewPager) {
                // With 3 pages and currentPage 2 the result is 0. With no pages the modulo throws
                // ArithmeticException, and the scheduler then suppresses all later runs of this
                // task.
                adapter.currentPage = (adapter.currentPage + 1)
                        % adapter.pageViews.size();
                if (adapter.handler != null) {
                    // The message carries no what value; any message makes WeakHandler move the
                    // pager.
                    adapter.handler.obtainMessage().sendToTarget();
                }
            }
        }

    }


    static class WeakHandler extends Handler {

        WeakReference<ZJNewsAdapter> adapterRef;

        public WeakHandler(ZJNewsAdapter adapter) {
            this.adapterRef = new WeakReference<ZJNewsAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            ZJNewsAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // A jump without smooth scrolling. If the page changes, onPageSelected then writes
                // back the same value.
                adapter.viewPager.setCurrentItem(adapter.currentPage, false);
            }
        }

    }
}
