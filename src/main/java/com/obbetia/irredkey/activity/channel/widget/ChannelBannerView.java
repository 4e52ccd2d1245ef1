/*
 * Shows a swiping image banner whose height follows a width-to-height ratio string, with one dot
 * indicator per page. bindData is the entry point. It stores the ratio and picks the module's own
 * items, or the operation-position list fetched with argument 3 when the module has none. It then
 * rebuilds the indicators, installs a matching pager adapter that is handed the indicator array,
 * and finally sizes the container. The constructors inflate the layout once, so the container,
 * mask and pager fields are set before any bind.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.adapter.AdBannerPageAdapterEx;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

import java.util.List;

/**
 * 轮播图片
 */

public class ChannelBannerView extends LinearLayout{

    /**
     * Used to get the layout inflater and to create the indicator ImageViews.
     */
    private Context context;

    private ViewPager viewPager;
    private ImageView[] indicators;

    /**
     * A single task instance, built with this view, is reused for every bind and posted on
     * loadingMask from applyAspectRatio.
     */
    private Runnable hideMaskTask = new HideAnimationTask(this);

    // 宽高比
    private String aspectRatio;

    View loadingMask;
    /**
     * Holds the pager and the indicator group. applyAspectRatio sets its visibility and height,
     * and createIndicators looks up the indicator group inside it.
     */
    private View bannerContainer;

    public ChannelBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ChannelBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChannelBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * All three constructors end here, so the three cached views are assigned before bindData can
     * run.
     */
    private void initView() {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_zj_banner, this);

        bannerContainer = findViewById(R.id.fl_banner);
        loadingMask = findViewById(R.id.loadding_mask);
        viewPager = (ViewPager) findViewById(R.id.ad_banner_ViewPages);

        viewPager.setCurrentItem(0, true);
    }

    private void createIndicators(int count) {
        // Indicators from an earlier bind are removed first. With fewer than two items no
        // indicators are made and the indicators field is null.
        ViewGroup indicatorEnclosure = (ViewGroup) bannerContainer.findViewById(R.id.indicator);
        if (indicators != null) {
            for (ImageView old : indicators) {
                indicatorEnclosure.removeView(old);
            }
            indicators = null;
        }
        if (count >= 2) {
            indicators = new ImageView[count];

            // The group is only ever made visible here; with fewer than two items its visibility
            // is left as it was.
            indicatorEnclosure.setVisibility(View.VISIBLE);

            for (int i = 0; i < count; i++) {
                ImageView indicator = new ImageView(context);

                // LayoutParams sizes and margins are raw pixels, not dp, so the dots take up less
                // physical space on denser screens.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
                params.setMargins(10, 16, 10, 16);
                indicator.setLayoutParams(params);

                indicators[i] = indicator;

                // Only the first dot starts with the selected shape. The array is then handed to
                // the pager adapter in bindData.
                if (i == 0) {
                    indicators[i].setBackgroundResource(R.drawable.cb_indicate_banner_selected_shape);
                } else {
                    indicators[i].setBackgroundResource(R.drawable.cb_indicate_unselected_shape);
                }

                indicatorEnclosure.addView(indicators[i]);
            }
        }
    }

    /**
     * The list is used only for its emptiness check. The height comes from the stored aspectRatio
     * field, so bindData must assign that field before calling this.
     */
    private void applyAspectRatio(List<?> dataList) {

        // 如果数据项不为空,那么显示该条目.
        if (dataList != null && dataList.size() > 0) {
            bannerContainer.setVisibility(VISIBLE);

            // The container's existing params object is changed in place and then set back, which
            // requests a new layout with the new height.
            ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
            int deviceWidth = DimensUtils.getDeviceWidth(context);
            // Height is the device width times the number after the colon over the number before
            // it, in integer math. A width of 1080 with "3:2" gives 720 and with "16:9" 607. With no
            // ratio, 2:1 is used, giving 540.
            params.height = deviceWidth * parseAspectRatio(this.aspectRatio, 1) / parseAspectRatio(this.aspectRatio, 0);
            bannerContainer.setLayoutParams(params);

            // Each non-empty bind posts hideMaskTask on the mask's queue, to run 500 ms after the
            // container is sized.
            loadingMask.postDelayed(hideMaskTask, 500);
        }
        // 如果数据项为空,那么隐藏该条目.
        else bannerContainer.setVisibility(GONE);
    }

    /**
     * 绑定数据. 如果数据为空的话,会从Operation里面取数据进行绑定.
     *
     * @param bannerItem 条目数据对象.
     * @param statName   打点信息.
     */
    public void bindData(ModuleListResp.ModuleItemData bannerItem, String statName) {

        // bannerItem and its layout must be non-null. The size string is stored first because
        // applyAspectRatio reads it at the end of either branch.
        this.aspectRatio = bannerItem.layout.size;

        if (bannerItem.item == null || bannerItem.item.size() < 1) {

            List<OperationPositionResp.OperationPosition> opItemList
                    = OpPositionManager.getInstance().getOpPositionList(3);

            // Indicators are rebuilt before the adapter is constructed because the adapter
            // receives the indicators field itself. Reversing the order would give it the previous
            // bind's array, or null.
            createIndicators(opItemList.size());

            AdBannerPageAdapterEx adapter = new AdBannerPageAdapterEx(context, viewPager, indicators, opItemList);
            viewPager.setAdapter(adapter);

            applyAspectRatio(opItemList);
        }
        // 如果有数据,那么使用数据进行绑定
        else {
            // Same order as the other branch: the fresh indicator array must exist before
            // ChannelBannerAdapter takes it.
            createIndicators(bannerItem.item.size());
            ChannelBannerAdapter adapter = new ChannelBannerAdapter(context, viewPager, indicators, bannerItem, statName);
            viewPager.setAdapter(adapter);

            // Only this branch moves the pager to position 1 after installing the adapter.
            viewPager.setCurrentItem(1);

            applyAspectRatio(bannerItem.item);
        }
    }

    /**
     * 从宽高比字符串中解析出冒号前(index 0)或冒号后(index 1)的数字.<br/>
     * 比如字符串为 3:2,那么返回3或2;字符串为空时按2:1,没有冒号时冒号后的数字为1.<br/>
     *
     * @param aspectRatioStr 宽高比字符串
     * @param index          0 取冒号前的数字, 1 取冒号后的数字
     * @return 冒号前或冒号后的数字
     */
    private int parseAspectRatio(String aspectRatioStr, int index) {

        if (TextUtils.isEmpty(aspectRatioStr))
            return index == 0 ? 2 : 1;

        // The string is trimmed before it is split: " 16:9 " gives 16 and 9. A non-numeric part
        // throws NumberFormatException, and "0:1" makes the division in applyAspectRatio throw
        // ArithmeticException.
        String[] parts = aspectRatioStr.trim().split(":");
        // String.split drops trailing empty strings, so both "2" and "3:" yield one part and fall
        // back to 1 after the colon. For "2" that means 1080 * 1 / 2 = 540.
        return index < parts.length ? Integer.parseInt(parts[index]) : 1;
    }
}
