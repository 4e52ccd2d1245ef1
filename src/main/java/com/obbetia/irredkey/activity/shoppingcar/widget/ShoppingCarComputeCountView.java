/*
 * Shows a select-all icon, a price total and one action button for a List<OrderServiceItem> that
 * the owner passes to setData. In mode 1 it sums the is_selected items into a price and a count,
 * and the button places an order. In mode 2 prices are hidden, and the button deletes the
 * editIsSelect items after a confirmation dialog. Select-all in mode 1 waits for the server before
 * flipping is_selected, while edit-mode select-all flips editIsSelect at once. Each change ends in
 * updatePriceAndButton or updateDeleteButton, which recompute allSelected from the items so the
 * icon matches them.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.PriceUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarComputeCountView extends LinearLayout {

    public interface OnComputeViewClickListener {
        void onMakeOrder();

        void onSelectAllChanged(boolean allSelected);

        void onItemsDeleted();

        void onEditSelectAllChanged(boolean allSelected);
    }

    Context context;
    /**
     * Set through setMode. The click listeners compare it with 1, while setMode compares it with
     * 2.
     */
    int mode;
    /**
     * Follows the select-all icon; only setSelectStatus writes it, from the items' flags.
     */
    boolean allSelected;
    protected String logTag = ShoppingCarComputeCountView.class.getSimpleName();
    private ImageView selectAllIcon;
    private TextView totalPriceView;
    private TextView priceView;
    private Button actionButton;

    NetCueDialog loadingDialog;
    /**
     * Created anew by each showDeleteDialog. The cancel and confirm listeners and
     * removeSelectedItems dismiss it.
     */
    Dialog dialog;
    private List<OrderServiceItem> items;
    /**
     * True when the selected quantities total zero. Only updatePriceAndButton sets it, and
     * makeOrder checks it.
     */
    private boolean emptySelection;
    OnComputeViewClickListener listener;

    public ShoppingCarComputeCountView(Context context) {
        this(context, null);
    }

    public ShoppingCarComputeCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingCarComputeCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_shopping_car_compute_count, this);
        selectAllIcon = (ImageView) findViewById(R.id.iv_select_compute_count);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price_compute_count);
        priceView = (TextView) findViewById(R.id.tv_price_compute_count);
        actionButton = (Button) findViewById(R.id.btn_compute_or_delete);
        loadingDialog = new NetCueDialog(context);
        setClickListeners();
    }

    private void setClickListeners() {
        selectAllIcon.setOnClickListener(new AllSelectClickListener(this));
        actionButton.setOnClickListener(new ComputeButtonClickListener(this));
    }

    /**
     * Sends the opposite of the current state: 1 to select all, 0 to clear. The items stay
     * unchanged until the response arrives and toggleSelectAll runs. No request is made when there
     * are no items.
     */
    final void updateAllSelectStatus() {
        if (items == null || items.size() == 0) {
            return;
        }
        loadingDialog.show();
        int isSelect = allSelected ? 0 : 1;
        String fullUrl = ApiRequestFactory.shoppingCartSelectRequest(isSelect).getFullUrl();
        DebugLog.debug(logTag, "fullUrl = " + fullUrl);
        ApiRequestFactory.getClient().get(context, fullUrl, null, "application/json", new CartUpdateResponseHandler(this));
    }

    /**
     * emptySelection starts false, so before the first updatePriceAndButton a click still reaches
     * onMakeOrder.
     */
    final void makeOrder() {
        if (emptySelection) {
            return;
        }
        if (listener != null) {
            listener.onMakeOrder();
        }
        MobclickAgent.onEvent(context, "click_shopcar_makeorder");
    }

    /**
     * The items list must already be set, since the count loops over it. The event is logged even
     * when nothing is selected, but the dialog appears only for a count above zero.
     */
    final void onDeleteClick() {
        int selectCount = getSelectGoodTypeCount();
        Map<String, String> map = new HashMap<>();
        map.put("count", "" + selectCount);
        MobclickAgent.onEvent(context, "click_shopcar_edit_delete", map);
        if (selectCount == 0) {
            return;
        }
        showDeleteDialog(selectCount);
    }

    private void showDeleteDialog(int count) {
        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView. Touches outside are ignored, so
        // only the two buttons or back close the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_delete_good);
        TextView contentView = (TextView) dialog.findViewById(R.id.tv_delete_content_dialog);
        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel_delete_dialog);
        TextView confirmView = (TextView) dialog.findViewById(R.id.tv_confirm_delete_dialog);
        contentView.setText("您确定要删除这" + count + "种商品吗？");
        cancelView.setOnClickListener(new CancelDeleteListener(this));
        confirmView.setOnClickListener(new ConfirmDeleteListener(this));
        dialog.show();
    }

    final void deleteSelectedGoods() {
        loadingDialog.show();
        String fullUrl = ApiRequestFactory.shoppingCartDeleteRequest().getFullUrl();
        DebugLog.debug(logTag, "fullUrl = " + fullUrl);
        // The body is {"shoppingcart_id":[...]} with the cart ids of the edit-selected items;
        // selected ids 7 and 9 give [7,9].
        StringEntity entity = getStringEntity();
        ApiRequestFactory.getClient().post(context, fullUrl, entity, "application/json", new ComputeCountDeleteHandler(this));
    }

    /**
     * dialog and listener must already be set. Stepping i back after a removal rechecks the
     * element that moved into that index, so for [selected, selected, kept] both selected items
     * are removed.
     */
    final void removeSelectedItems() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).editIsSelect) {
                items.remove(items.get(i));
                i--;
            }
        }
        dialog.dismiss();
        listener.onItemsDeleted();
    }

    /**
     * Every Java platform must support UTF-8, so the encoding catch is not expected to run.
     */
    private StringEntity getStringEntity() {
        JSONObject jsonObject = new JSONObject();
        JSONArray cartIds = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            OrderServiceItem item = items.get(i);
            if (item.editIsSelect) {
                cartIds.put(item.shoppingcart_id);
            }
        }
        try {
            jsonObject.put("shoppingcart_id", cartIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    private int getSelectGoodTypeCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            OrderServiceItem item = items.get(i);
            if (item.editIsSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets every editIsSelect to the opposite of allSelected and tells the listener the new state.
     * updateDeleteButton then recounts and resets allSelected and the icon.
     */
    final void toggleEditSelectAll() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).editIsSelect = !allSelected;
            }
        }
        listener.onEditSelectAllChanged(!allSelected);
        updateDeleteButton();
    }

    /**
     * Runs after the server confirms. Example: 3 items with 1 selected and allSelected false
     * become all 1, the listener gets true, and the recount sets allSelected true.
     */
    final void toggleSelectAll() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).is_selected = allSelected ? 0 : 1;
            }
        }
        listener.onSelectAllChanged(!allSelected);
        updatePriceAndButton();
    }

    /**
     * Mode 2 hides the prices but keeps their space (INVISIBLE) and switches the button to its 删除
     * label. Any other value shows prices and the checkout button.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 2) {
            hidePriceView();
        } else {
            showPriceView();
        }
    }

    private void showPriceView() {
        totalPriceView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        updatePriceAndButton();
    }

    private void hidePriceView() {
        totalPriceView.setVisibility(View.INVISIBLE);
        priceView.setVisibility(View.INVISIBLE);
        updateDeleteButton();
    }

    public void updateDeleteButton() {
        int selectCount = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).editIsSelect) {
                    selectCount++;
                }
            }
            // Everything counts as selected only when the list is non-empty and every item is
            // marked.
            if (selectCount == 0 || selectCount != items.size()) {
                setSelectStatus(false);
            } else {
                setSelectStatus(true);
            }
        } else {
            setSelectStatus(false);
        }
        actionButton.setText("删除");
        actionButton.setBackgroundResource(selectCount > 0 ? R.drawable.red_btn_selector : R.color.text_black_cccccc);
    }

    /**
     * Sums only items with is_selected 1: real_price × service_num goes into priceSum and
     * service_num into totalCount. Example: a selected item at 500 × 2 plus one unselected item
     * gives priceSum 1000 and totalCount 2, and select-all stays off.
     */
    public void updatePriceAndButton() {
        int totalCount = 0;
        int priceSum = 0;
        int selectCount = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                OrderServiceItem item = items.get(i);
                if (item.is_selected == 1) {
                    priceSum += item.real_price * item.service_num;
                    totalCount += item.service_num;
                    selectCount++;
                }
            }
            if (selectCount == items.size() && selectCount != 0) {
                setSelectStatus(true);
            } else {
                setSelectStatus(false);
            }
        } else {
            setSelectStatus(false);
        }
        // Selected items whose quantities add up to 0 also count as empty, which makes makeOrder
        // do nothing.
        if (totalCount == 0) {
            emptySelection = true;
            actionButton.setBackgroundResource(R.color.text_black_cccccc);
        } else {
            emptySelection = false;
            actionButton.setBackgroundResource(R.drawable.red_btn_selector);
        }
        priceView.setText("¥" + PriceUtils.getPrice(priceSum));
        actionButton.setText("去结算(" + totalCount + ")");
    }

    private void setSelectStatus(boolean selected) {
        this.allSelected = selected;
        selectAllIcon.setImageResource(selected ? R.drawable.select_selected_icon : R.drawable.select_nor_icon);
    }

    /**
     * Stores the caller's list itself, so changes made by either side show on the other. Nothing
     * is redrawn until setMode or an update method runs.
     */
    public void setData(List<OrderServiceItem> items) {
        this.items = items;
    }

    public void setOnComputeViewClickListener(OnComputeViewClickListener listener) {
        this.listener = listener;
    }
}
