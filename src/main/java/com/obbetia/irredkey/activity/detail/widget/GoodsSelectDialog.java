/*
 * Bottom sheet for choosing one sub-item of a service and a quantity, then adding that choice to
 * the shopping cart. setData loads the sub-item list and the starting index. Grid taps reach
 * selectItem through ItemClickListener, and the confirm button reaches addToCart through
 * ConfirmClickListener, whose POST reply goes to AddToCartCallback. Every step reads the shared
 * services list, selectedIndex and stepper, so setData has to run before any tap or ActivityInfo
 * event arrives. EventBus registration happens in the constructor and is undone only by
 * unregisterEventBus.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.shoppingcar.widget.CountAddSubtractView;
import com.obbetia.irredkey.activity.shoppingcar.widget.NetCueDialog;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.irredkey.data.WashSecondItem;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.PriceUtils;
import com.obbetia.utils.android.TimeDiffUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSelectDialog extends Dialog {

    private ImageView thumbnailView;
    private TextView priceView;
    TextView idView;
    private ImageView closeView;
    GridView gridView;
    private TextView confirmButton;
    private GoodTypeAdapter shareAdapter;
    private ActivityInfo activityInfo;
    /**
     * Set by disableActivity and cleared by any ActivityInfo event whose msg is not "3"; while it
     * is true, isActivityActive reports false.
     */
    private boolean activityDisabled = false;
    private CountAddSubtractView countView;
    public String productBrandId;
    public String productTypeId;
    ServiceSelectListener serviceSelectListener;
    protected String logTag = "GoodsDetailDialog";
    /**
     * Index into services of the highlighted item; it starts at 0, which setData treats as not yet
     * chosen.
     */
    private int selectedIndex = 0;
    Context context;
    NetCueDialog loadingDialog;
    private List<WashSecondItem> services;
    /**
     * Quantity captured by buildRequestJson at send time; AddToCartCallback passes it to
     * serviceSelectListener on success.
     */
    int selectedCount;
    private String serviceName;
    private int serviceId;
    private int activityType;

    /**
     * Uses the ShareStyleDialog theme and, unlike the two-argument form, pins the window to the
     * bottom edge at full width.
     */
    public GoodsSelectDialog(Context context) {
        this(context, R.style.ShareStyleDialog);
        configureWindow();
    }

    public GoodsSelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void init() {
        initViews();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.dialog_goods_detail_select);
        thumbnailView = (ImageView) this.findViewById(R.id.iv_icon_goods_select_detail);
        priceView = (TextView) this.findViewById(R.id.tv_price_goods_select_detail);
        idView = (TextView) this.findViewById(R.id.tv_id_select_goods_detail);
        closeView = (ImageView) this.findViewById(R.id.iv_exit_goods_select_detail);
        gridView = (GridView) this.findViewById(R.id.gv_goods_detail_dialog);
        confirmButton = (TextView) this.findViewById(R.id.tv_select_goods_detail);
        countView = (CountAddSubtractView) this.findViewById(R.id.view_count_edit);
        loadingDialog = new NetCueDialog(context);
        shareAdapter = new GoodTypeAdapter();
        gridView.setAdapter(shareAdapter);
        // Horizontal grid spacing depends on the measured grid width, so GridSpacingListener
        // computes it on the first global layout.
        idView.getViewTreeObserver().addOnGlobalLayoutListener(new GridSpacingListener(this));
        EventBus.getDefault().register(this);
    }

    private void bindListeners() {
        closeView.setOnClickListener(new CloseClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        gridView.setOnItemClickListener(new ItemClickListener(this));
        countView.setOnCountClickListener(new CountChangeListener(this));
    }

    /**
     * Ignores a tap on the current item or on one whose total_number is below 1. Otherwise it
     * saves the stepper count into the old item's selectCount and restores the new item's saved
     * count, so switching back and forth keeps each quantity. The stepper limit becomes the new
     * item's user_upper_service.
     */
    void selectItem(int position) {
        if (position != selectedIndex) {
            WashSecondItem washSecondItem = services.get(position);
            if (washSecondItem.total_number >= 1) {
                services.get(selectedIndex).isSelect = false;
                services.get(selectedIndex).selectCount = countView.getCount();
                washSecondItem.isSelect = true;
                countView.setMaxCount(washSecondItem.user_upper_service);
                countView.setCount(washSecondItem.selectCount);
                shareAdapter.notifyDataSetChanged();
                // selectedIndex must change before updatePreview, which reads the item at that
                // index.
                selectedIndex = position;
                updatePreview();
                Map<String, String> singleParam = new HashMap<String, String>();
                singleParam.put("index", position + "");
                MobclickAgent.onEvent(context,"click_detail_shopcar_pop_choose",singleParam);
            }
        }
    }

    /**
     * AddToCartCallback dismisses the loading cue shown here in both its success and failure
     * paths. The body is the JSON from buildRequestJson, sent as UTF-8 with an application/json
     * content type.
     */
    final void addToCart() {
        loadingDialog.show();
        String url = ApiRequestFactory.shoppingCartInsertRequest().getUrl();
        JSONObject jsonObject = buildRequestJson();
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DebugLog.debug(logTag, url);
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), url, stringEntity, "application/json", new AddToCartCallback(this));
    }

    /**
     * Describes the selected item for the cart-insert request. It holds the service id and name
     * from setData, the sub-item's fields, the stepper count, the activity type, the product ids,
     * and the stored city id or an empty string; is_selected is always 1.
     */
    private JSONObject buildRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            WashSecondItem washSecondItem = services.get(selectedIndex);
            requestJson.put("service_id", serviceId);
            requestJson.put("service_name", serviceName);
            requestJson.put("sd_id", washSecondItem.sd_id);
            requestJson.put("sd_name", washSecondItem.sd_name);
            requestJson.put("real_price", washSecondItem.real_price);
            requestJson.put("origin_price", washSecondItem.origin_price);
            requestJson.put("unit", washSecondItem.unit);
            requestJson.put("service_thumbnail", washSecondItem.service_thumbnail);
            requestJson.put("service_num", countView.getCount());
            requestJson.put("is_selected", 1);
            requestJson.put("activity_type", activityType);
            requestJson.put("product_type_id",productTypeId);
            requestJson.put("product_brand_id",productBrandId);
            requestJson.put("user_upper_service", washSecondItem.user_upper_service);
            requestJson.put("region_code", LogPreferences.getInstance().getString("current_location_cityid", ""));
            // Recorded here so that the reported count matches the service_num placed in the
            // request.
            selectedCount = countView.getCount();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson;
    }

    /**
     * Shows the selected item's thumbnail, its price with unit, and its id. Does nothing when
     * services is null or empty or the selected entry is null.
     */
    private void updatePreview() {
        if (services != null && services.size() > 0 && services.get(selectedIndex) != null) {
            WashSecondItem washSecondItem = services.get(selectedIndex);
            Picasso.with(context).load(washSecondItem.service_thumbnail).into(thumbnailView);
            int price = washSecondItem.real_price;
            // activity_price replaces real_price only while isActivityActive holds.
            if (isActivityActive(washSecondItem)) {
                price = washSecondItem.activity_price;
            }
            priceView.setText(PriceUtils.getPrice(price) + washSecondItem.unit);
            idView.setText("ID: " + washSecondItem.sd_id);
            washSecondItem.isSelect = true;
        }
    }

    /**
     * True only when all of these hold: the activity is not disabled, activity_info exists with
     * total_number above 0, the item has stock and a quota above 0, and now lies in [start, end).
     * Ticks 1000 and 2000 give a window from 1000000 ms inclusive to 2000000 ms exclusive.
     */
    private boolean isActivityActive(WashSecondItem washSecondItem) {
        boolean isRunning = false;
        if (!activityDisabled && activityInfo != null && activityInfo.total_number > 0 && washSecondItem.total_number > 0 && washSecondItem.user_upper_service > 0) {
            long currentTime = TimeDiffUtils.getRightTime();
            // ticks are in seconds, the current time in milliseconds
            long startTime = washSecondItem.activity_start_tick * 1000L;
            long endTime = washSecondItem.activity_end_tick * 1000L;
            if (currentTime >= startTime && currentTime < endTime)
                isRunning = true;
        }
        return isRunning;
    }

    /**
     * Picks the first in-stock item only while selectedIndex is still 0 or past the end of the new
     * list, so a later refresh keeps the user's choice. With a null or empty second_service list,
     * the stepper limit comes from the detail's own user_upper_service. A selected item with a
     * quota of 0 forces the count to 0.
     */
    public void setData(DetailResp.DetailData detailData) {
        productBrandId = detailData.product_brand_id;
        productTypeId = detailData.product_type_id;
        // The list is held by reference, so the isSelect and selectCount values the dialog writes
        // later land in detailData's own items.
        services = detailData.second_service;
        activityInfo = detailData.activity_info;
        serviceName = detailData.title;
        serviceId = detailData.service_id;
        if (selectedIndex == 0 || (services != null && selectedIndex >= services.size())) {
            selectedIndex = findFirstAvailableIndex(detailData);
        }
        boolean hasServices = detailData.second_service != null && !detailData.second_service.isEmpty();
        countView.setMaxCount(!hasServices ? detailData.user_upper_service : detailData.second_service.get(selectedIndex).user_upper_service);
        if (hasServices && detailData.second_service.get(selectedIndex) != null && detailData.second_service.get(selectedIndex).user_upper_service == 0) {
            countView.setCount(0);
        }
        activityType = detailData.activity_type;
        updatePreview();
        shareAdapter.setItems(services);
    }

    /**
     * Returns the first index whose total_number is above 0, or 0 when the list is null or every
     * item is sold out; for totals [0, 0, 5, 2] it returns 2.
     */
    private int findFirstAvailableIndex(DetailResp.DetailData resp) {
        int currentIndex = 0;
        List<WashSecondItem> list = resp.second_service;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).total_number > 0) {
                    currentIndex = i;
                    break;
                }
            }
        }
        return currentIndex;
    }

    /**
     * MiaoshaTimerListener calls this at timer status 3. It does not refresh the price itself; the
     * "3" event posted right after does that.
     */
    public  void disableActivity(){
        activityDisabled = true;
    }

    /**
     * Registration happens in the constructor and dismissing does not undo it, so the owner calls
     * this when the dialog is no longer needed.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setServiceSelectListener(ServiceSelectListener serviceSelectListener) {
        this.serviceSelectListener = serviceSelectListener;
    }

    /**
     * Receives the quantity captured at send time, after the server confirms the cart insert.
     */
    public interface ServiceSelectListener {
        void onServiceSelected(int count);
    }

    /**
     * EventBus delivers ActivityInfo posts here on the main thread. A msg of "3", posted by
     * MiaoshaTimerListener at status 3, sets the price back to real_price and leaves
     * activityDisabled alone. Any other event clears activityDisabled and redraws the preview,
     * which shows the activity price again if its time window holds.
     */
    public void onEventMainThread(ActivityInfo activityInfo) {
        if (activityInfo != null && "3".equals(activityInfo.msg)) {
            WashSecondItem washSecondItem = services.get(selectedIndex);
            priceView.setText(PriceUtils.getPrice(washSecondItem.real_price) + washSecondItem.unit);
        }else{
            activityDisabled = false;
            updatePreview();
        }
    }

}
