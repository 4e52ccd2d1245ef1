/*
 * Shows one cart item as a list row: check icon, thumbnail, title, detail text, price and count
 * stepper. Click helpers on the icon, thumbnail and stepper share this view's package-visible
 * context, item, dialog, mode and listener. Count and selection changes go through
 * updateServiceCount, which posts JSON to the cart endpoint. CountUpdateResponseHandler then
 * writes confirmed values into item and calls itemChangeListener. setMode should precede setData
 * so the icon reflects the right flag.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarItemView extends LinearLayout {
    /**
     * Tag used by this view and its response handler for debug logging.
     */
    protected String logTag = ShoppingCarItemView.class.getSimpleName();
    Context context;
    OrderServiceItem item;
    NetCueDialog loadingDialog;
    /**
     * When true, the check icon reflects the local editIsSelect flag. Otherwise it reflects the
     * server-backed is_selected.
     */
    boolean editMode;
    /**
     * Set per bind by the adapter. CountUpdateResponseHandler calls it without a null check.
     */
    ItemChangeListener itemChangeListener;
    private ImageView selectIcon;
    private ImageView iconView;//商品icon
    private TextView titleView;
    private TextView contentView;//详情
    private TextView priceView;//价格
    private RelativeLayout itemContainer;
    private CountAddSubtractView countView;

    public ShoppingCarItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ShoppingCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ShoppingCarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * A null item is ignored, leaving the previously bound item and views as they were.
     */
    public void setData(OrderServiceItem item) {
        if (item == null) return;
        this.item = item;
        bindData();
    }

    private void bindData() {
        countView.setData(item);
        // Blank or whitespace-only thumbnail paths are passed to Picasso as null. RGB_565 decoding
        // uses two bytes per pixel instead of four.
        Picasso.with(context).load(item.service_thumbnail == null || item.service_thumbnail.trim().isEmpty() ? null : item.service_thumbnail).config(Bitmap.Config.RGB_565).into(iconView);
        titleView.setText(item.service_name);
        contentView.setText(item.sd_name);
        priceView.setText("¥ " + PriceUtils.getPrice(item.real_price));
        // Only is_selected equal to 1 counts as selected in normal mode.
        if (editMode) setSelectedIcon(item.editIsSelect);
        else setSelectedIcon(item.is_selected == 1);
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this LinearLayout itself, so the view lookups that follow
        // search that content.
        LayoutInflater.from(context).inflate(R.layout.item_lv_shopping_car, this);
        itemContainer = (RelativeLayout) findViewById(R.id.rl_shopping_car_good_item_container);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        contentView = (TextView) this.findViewById(R.id.tv_content);
        priceView = (TextView) this.findViewById(R.id.tv_price);
        countView = (CountAddSubtractView) findViewById(R.id.view_count_add_subtract);

        // One dialog per row, shown by updateServiceCount and dismissed by the response handler.
        loadingDialog = new NetCueDialog(context);

        setupCountView();

        selectIcon.setOnClickListener(new ItemSelectClickListener(this));
        bindIconClick();
    }

    private void bindIconClick() {
        iconView.setOnClickListener(new ItemDetailClickListener(this));
    }

    private void setupCountView() {
        countView.setMode(false);
        countView.enableFixedMode();
        countView.setOnCountClickListener(new CountStepHandler(this));
    }

    /**
     * Shows the loading dialog, then posts count and isSelected asynchronously. The handler
     * applies them to item only on success and dismisses the dialog on every outcome.
     */
    final void updateServiceCount(int count, int isSelected) {
        loadingDialog.show();

        // Updates use the cart insert request's URL.
        String fullUrl = ApiRequestFactory.shoppingCartInsertRequest().getFullUrl();
        DebugLog.debug(logTag, "fullUrl = " + fullUrl);

        // The response handler receives isSelected and count so it can store exactly what was
        // sent.
        StringEntity stringEntity = buildUpdateBody(count, isSelected);
        ApiRequestFactory.getClient().post(context, fullUrl,
                stringEntity, "application/json",
                new CountUpdateResponseHandler(this, isSelected, count));
    }

    /**
     * Builds a body such as {"shoppingcart_id":..., "service_num":3, "is_selected":1}. A
     * JSONException keeps only the fields put before it.
     */
    private StringEntity buildUpdateBody(int count, int isSelected) {
        String jsonParams = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shoppingcart_id", item.shoppingcart_id);
            jsonObject.put("service_num", count);
            jsonObject.put("is_selected", isSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonParams = jsonObject.toString();
        StringEntity stringEntity = null;
        try {
            // If the encoding is unsupported, null is returned and passed on to the post call.
            stringEntity = new StringEntity(jsonParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    /**
     * Switches between the selected and normal check drawables.
     */
    final void setSelectedIcon(boolean isSelected) {
        selectIcon.setImageResource(isSelected ? R.drawable.select_selected_icon : R.drawable.select_nor_icon);
    }

    public void setMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    public void setOnItemClickSelectListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public interface ItemChangeListener {
        void onSelectChanged();

        void onCountChanged();
    }
}
