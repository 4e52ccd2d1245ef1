/*
 * Screen that collects a delivery address for an award item and posts the shipment request.
 * onCreate sends a logged-out user to login. Otherwise it reads the goods id, period id, title and
 * thumbnail from the launching intent and builds the views. It then gives OrderListUIHelper one
 * hand-built layout entry with container type 101 and address_need_name set. The chosen address
 * arrives through setOrderAddress or onActivityResult and is kept in the package-visible address
 * field. ShipmentsConfirmListener checks that field before calling submitOrder, and
 * ShipmentsResponseHandler reports the outcome.
 */
package com.obbetia.ttg.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.order.layout.OrderListUIHelper;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TTGShipmentsActivity extends OrderFrameActivity {

    private static final String TAG = "TTGShipmentsActivity";

    private TextView productNameView;
    private TextView recordNoView;
    private ImageView productImage;
    private Button submitButton;

    private OrderListUIHelper layoutView;
    private String goodsId;
    private String periodId;
    private String goodsTitle;
    private String thumbnail;

    OrderAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");
        // The class name is stored on this activity's own intent under "jumpClassName" before
        // login starts. The early return skips setContentView and every later step, so the views
        // and listeners are never set up.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            DebugLog.debug(TAG, "this.getLocalClassName=" + getLocalClassName());
            UIHelper.toLogin(this);
            return;
        }
        {
            Intent intent = getIntent();
            // Without an intent these four fields stay null, and the views later show empty text.
            if (intent != null) {
                goodsId = intent.getStringExtra("goods_id");
                periodId = intent.getStringExtra("period_id");
                goodsTitle = intent.getStringExtra("goods_title");
                thumbnail = intent.getStringExtra("thumbnail");
            }
        }
        // initViews must run before bindListeners and resetSelection, because both use the views
        // it looks up.
        setContentView(R.layout.activity_ttg_shipments);
        this.setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setTitle("发货");
        setWhiteActionBar();
        initViews();
        bindListeners();
        resetSelection();
    }

    private void initViews() {
        layoutView = new OrderListUIHelper(this, (LinearLayout) findViewById(R.id.ll_root_view));
        productImage = (ImageView) findViewById(R.id.iv_product);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        recordNoView = (TextView) findViewById(R.id.tv_no);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    /**
     * Despite its name, this method binds no listeners. It fills the address layout and the
     * product header.
     */
    private void bindListeners() {
        OrderLayoutResp orderLayoutResp = new OrderLayoutResp();

        ArrayList<OrderLayoutResp.OrderLayout> layouts = new ArrayList<>();
        OrderLayoutResp.OrderLayout layout1 = orderLayoutResp.new OrderLayout();
        OrderLayoutResp.OrderLayoutItem layoutItem = orderLayoutResp.new OrderLayoutItem();
        layoutItem.address_need_name = 1;
        layout1.data = layoutItem;
        // The same 101 goes to setServiceType just below.
        layout1.container_type = 101;
        layouts.add(layout1);
        orderLayoutResp.data = layouts;
        layoutView.updateViews(orderLayoutResp);
        layoutView.setServiceType(101);

        productNameView.setText(TextUtils.isEmpty(goodsTitle) ? "" : goodsTitle);
        // The period id is formatted into the record_no string resource; a null or empty id leaves
        // the text blank.
        if(!TextUtils.isEmpty(periodId)) {
            recordNoView.setText(String.format(getResources().getString(R.string.record_no),
                    periodId));
        } else {
            recordNoView.setText("");
        }
        // Without a thumbnail the image keeps its layout default. With one, Picasso shows
        // icon_banner_default while loading and again on error.
        if (!TextUtils.isEmpty(thumbnail)) {
            Picasso.with(this).load(thumbnail)
                    .placeholder(R.drawable.icon_banner_default)
                    .error(R.drawable.icon_banner_default)
                    .into(productImage);
        }
    }

    @Override
    public void setOrderAddress(OrderAddress address) {
        this.address = address;
    }

    private void resetSelection() {
        submitButton.setOnClickListener(new ShipmentsConfirmListener(this));
    }

    /**
     * Sends goods_id and period_id, plus the address, mobile and user_name when an address is set.
     * The address joins province, city, county, address_name and house_number with no separator,
     * so "A省" + "B市" + … gives "A省B市…".
     */
    final void submitOrder() {
        String postUrl = ApiRequests.shipAwardGoodsRequest().getUrl();
        JSONObject paramObj = new JSONObject();
        // If building the JSON or the entity throws, the exception is only printed and e stays
        // null. The post below is still sent with that null entity.
        StringEntity e = null;
        try {
            paramObj.put("goods_id", goodsId);
            paramObj.put("period_id", periodId);
            if (address != null) {
                paramObj.put("address", address.province + address.city + address
                        .county + address.address_name + address.house_number);
                paramObj.put("mobile", address.mobile);
                paramObj.put("user_name", address.user_name);
            }
            e = new StringEntity(paramObj.toString(), "utf-8");
            DebugLog.debug(TAG, postUrl);
            DebugLog.debug(TAG, "post param:" + paramObj.toString());
        } catch (Exception tE) {
            tE.printStackTrace();
        }

        // The shared client posts the body as application/json, and ShipmentsResponseHandler
        // dismisses the loading indicator that ShipmentsConfirmListener showed.
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), postUrl, e, "application/json",
                new ShipmentsResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.debug(TAG, "onActivityResult,requestCode:" + requestCode + ",resultCode:" +
                resultCode + ",data:" + data);
        // Only request code 1 with RESULT_OK is handled, and every other result leaves the address
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                address = (OrderAddress) bundle.get("order_address");
                if(address != null) {
                    // An address with no user name is dropped, so the next confirm tap shows the
                    // choose-address toast instead of submitting.
                    if(TextUtils.isEmpty(address.user_name)) {
                        ToastUtils.showShort(this, "请选择带有用户姓名的地址！");
                        address = null;
                    } else {
                        layoutView.setAddress(address);
                        DebugLog.debug(TAG, "address_name:" + address.address_name + ",region_id:" +
                                address.region_id);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // For request 18, a grant of the first permission refreshes the device location info and
        // starts locating. clearViews runs whether or not the permission was granted.
        if (requestCode == 18) {
            if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED) {
                DeviceInfo.getInstance().getLocationInfo(MyApplication.getAppContext());
                LocationProvider.getInstance().startLocate();
            }
            layoutView.clearViews();
        }
    }
}
