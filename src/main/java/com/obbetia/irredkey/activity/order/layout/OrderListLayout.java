/*
 * Shows the order's item list and its add row, with the list adapter chosen from the order item
 * type in the layout config. Types 1, 4 and 5 use CleanServiceAdapter, types 2, 3 and 6 use
 * ServiceListAdapter, and type 101 uses EcommerceServiceAdapter. Every later method checks the
 * same type to reach the adapter that bind created, so bind must run before any of them. The two
 * click listeners read orderItemType, serviceAdapter and activity directly from this view.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter;
import com.obbetia.irredkey.activity.order.adapter.EcommerceServiceAdapter;
import com.obbetia.irredkey.activity.order.adapter.ServiceListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListLayout extends LinearLayout {

    private TextView tipsText;
    private UnScrollableListView listView;
    private RelativeLayout addLayout;
    private TextView addText;

    private CleanServiceAdapter cleanAdapter;
    /**
     * Package-private so OrderItemClickListener can check edit mode and read the tapped item.
     */
    ServiceListAdapter serviceAdapter;
    private EcommerceServiceAdapter problemAdapter;
    OrderFrameActivity activity;
    private int selectedPosition = -1;

    /**
     * Stays 0 until bind reads a config with data. With type 0 no adapter is created, so the data
     * methods do nothing, return an empty list or report false.
     */
    int orderItemType;
    private int needAddItem;
    private String addItemTitle;

    public OrderListLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrderListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.activity = (OrderFrameActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_list_content, this);
        listView = (UnScrollableListView) findViewById(R.id.lv_order);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        addLayout = (RelativeLayout) findViewById(R.id.rl_add);
        addLayout.setOnClickListener(new AddItemClickListener(this));
        addText = (TextView) findViewById(R.id.tv_add_service);
        tipsText = (TextView) findViewById(R.id.tv_service_tips);
    }

    public void bind(OrderLayoutResp.OrderLayout configItem) {
        if (configItem.data != null) {
            orderItemType = configItem.data.order_item_type;
            // need_add_item equal to 1 shows the add row and any other value hides it. A config
            // without data leaves the flag at its earlier value, which is 0 on the first bind, so
            // the row is hidden.
            needAddItem = configItem.data.need_add_item;// 是否需要加号
            addItemTitle = configItem.data.add_item_title;
            addText.setText(addItemTitle);
        }

        // 根据是否需要+号展示
        if (needAddItem == 1) {
            addLayout.setVisibility(VISIBLE);
        } else {
            addLayout.setVisibility(GONE);
        }

        // Each branch connects the activity's listeners to a new adapter. Binding again replaces
        // the list's adapter, so items held by the old adapter no longer show.
        if (orderItemType == 1) {
            cleanAdapter = new CleanServiceAdapter(activity);
            cleanAdapter.setRemoveListener(activity.getItemRemovedListener());
            cleanAdapter.setChangeListener(activity.getDataChangedListener());
            listView.setAdapter(cleanAdapter);
            tipsText.setText("添加要清洗的家电");
        } else if (orderItemType == 2) {
            serviceAdapter = new ServiceListAdapter(activity);
            serviceAdapter.setDeleteListener(activity.getServiceDeleteListener());
            listView.setAdapter(serviceAdapter);
            tipsText.setText("添加要维修的家电");

        } else if (orderItemType == 6) {
            serviceAdapter = new ServiceListAdapter(activity);
            serviceAdapter.setDeleteListener(activity.getServiceDeleteListener());
            listView.setAdapter(serviceAdapter);
            tipsText.setText("添加要服务的类型");
        } else if (orderItemType == 3) {
            serviceAdapter = new ServiceListAdapter(activity);
            // Type 3 differs from types 2 and 6 only in display mode 3 and its tip text.
            serviceAdapter.setDisplayMode(3);
            serviceAdapter.setDeleteListener(activity.getServiceDeleteListener());
            listView.setAdapter(serviceAdapter);
            tipsText.setText("添加要安装的家电");
        } else if (orderItemType == 4 || orderItemType == 5) {
            cleanAdapter = new CleanServiceAdapter(activity);
            cleanAdapter.setRemoveListener(activity.getItemRemovedListener());
            cleanAdapter.setChangeListener(activity.getDataChangedListener());
            listView.setAdapter(cleanAdapter);
            tipsText.setText("添加要服务的类型");
        } else if (orderItemType == 101) {
            // The type 101 adapter gets no remove or change listener, and no tip text is set.
            problemAdapter = new EcommerceServiceAdapter(activity);
            listView.setAdapter(problemAdapter);

        }

    }

    public void setOrderListData(List<OrderServiceItem> orderListData) {
        // For a type with no matching adapter, the items are dropped.
        if (orderItemType == 1 || orderItemType == 4 || orderItemType == 5) {
            cleanAdapter.setItems(orderListData);
        } else if (orderItemType == 2 || orderItemType == 3 || orderItemType == 6) {
            serviceAdapter.setItems(orderListData);
        } else if (orderItemType == 101) {
            problemAdapter.setItems(orderListData);
        }
    }

    public ArrayList<OrderServiceItem> getOrderListData() {
        // For type 101 and unmatched types, this new list is returned as it is, so callers get an
        // empty list rather than the adapter's items.
        ArrayList<OrderServiceItem> datasource = new ArrayList<OrderServiceItem>();
        if (orderItemType == 1 || orderItemType == 4 || orderItemType == 5) {
            datasource = cleanAdapter.getItems();
        } else if (orderItemType == 2 || orderItemType == 3 || orderItemType == 6) {
            datasource = serviceAdapter.getItems();
        } else if (orderItemType == 101) {
        }
        return datasource;
    }

    /**
     * 切换列表的编辑状态
     */
    public void cancelEdit() {
        // Flips edit mode whichever way it currently is, so calling this while not editing turns
        // editing on. Type 101 and unmatched types are left alone.
        if (orderItemType == 1 || orderItemType == 4 || orderItemType == 5) {
            cleanAdapter.toggleEditMode();
        } else if (orderItemType == 2 || orderItemType == 3 || orderItemType == 6) {
            serviceAdapter.toggleEditMode();
        }
    }

    /**
     * 返回列表是否处于编辑状态
     */
    public boolean getOrderListEditMode() {
        // Type 101 and unmatched types always report false.
        boolean isEditMode = false;
        if (orderItemType == 1 || orderItemType == 4 || orderItemType == 5) {
            isEditMode = cleanAdapter.isEditMode();
        } else if (orderItemType == 2 || orderItemType == 3 || orderItemType == 6) {
            isEditMode = serviceAdapter.isEditMode();
        }
        return isEditMode;
    }

    /**
     * 将选择的项目加入到列表
     */
    public void selectItem(OrderServiceItem item) {
        // Only the clean adapter accepts items this way. For types 2, 3, 6 and 101, cleanAdapter
        // stays null unless an earlier bind used type 1, 4 or 5, so the item is dropped.
        if (cleanAdapter != null) {
            cleanAdapter.addItem(item);
        }
    }

    public void setAddItemTitleTV(String addItemTitle) {
        // Passing null or an empty string shows the add_item_title from the last bind again.
        if (TextUtils.isEmpty(addItemTitle)) {
            addText.setText(this.addItemTitle);
        } else {
            addText.setText(addItemTitle);
        }
    }

}
