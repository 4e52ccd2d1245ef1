/*
 * Lets the user choose what needs service for an order and returns that choice to the caller. The
 * service type from the intent decides the screen: type 3 shows appliance categories with a
 * single-choice list, type 6 shows services with a problem grid, and other types also show a brand
 * grid and a warranty card row. Type 2 loads brands, other types load district services, and
 * handler objects created here receive those responses. Confirming builds a problem description
 * from the selections and the free text, then returns brand, device, warranty and description as
 * the activity result.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.BrandGridAdapter;
import com.obbetia.irredkey.activity.order.adapter.DeviceProblemAdapter;
import com.obbetia.irredkey.activity.order.adapter.ProblemGridAdapter;
import com.obbetia.irredkey.activity.order.adapter.SingleChoiceAdapter;
import com.obbetia.irredkey.activity.order.data.BrandBean;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.views.UnScrollableGridView;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.DeviceProblemResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class ProblemActivity extends BaseActionBarActivity {
    /**
     * The final description, built on confirm and returned under the problem key.
     */
    private String problemText;

    /* ------ Layout ------ */

    Context context;
    RelativeLayout rootLayout;
    private RelativeLayout brandLabelLayout;
    RelativeLayout deviceLabelLayout;
    private RelativeLayout problemLabelLayout;
    private TextView brandLabel;
    private TextView deviceLabel;
    private TextView problemLabel;
    private UnScrollableGridView brandGrid;
    UnScrollableGridView deviceGrid;
    private UnScrollableGridView problemGrid;
    private RelativeLayout selectBxkLayout;
    TextView selectBxkText;
    private EditText problemEditText;
    LoadTipsView loadTipsView;

    /* ------ Adapter ------ */

    BrandGridAdapter brandAdapter;
    /**
     * Device or service list. applyDeviceProblems fills it and looks up the preselected service in
     * it.
     */
    DeviceProblemAdapter deviceAdapter;
    /**
     * Problem grid adapter for every type except 3, where it stays null.
     */
    ProblemGridAdapter serviceAdapter;
    /**
     * Created only for type 3. When it is set, its selection is the one used on confirm.
     */
    SingleChoiceAdapter applianceAdapter;

    /* ------ Response ------ */

    DeviceProblemResp deviceProblemResp;

    /* ------ Data Cache ------ */

    BrandBean.DataBean selectedBrand;
    /**
     * Set by applyDeviceProblems to the entry that matches serviceId, and returned as
     * selected_device.
     */
    DeviceProblemResp.DeviceProblem selectedDevice;
    /**
     * Card chosen in the picker result with request code 1. Null means no card, which makes a type
     * 2 description read as out of warranty.
     */
    WarrantyBean.DataBean selectedWarranty;

    /**
     * Region passed in by the caller and used in the district services request.
     */
    String regionId;
    private String moreProblem;
    /**
     * Service type from the intent, 0 when it is absent. The values 2, 3 and 6 each pick a
     * different layout or data source in initViews.
     */
    int serviceType;
    /**
     * Items already on the order. Together with currentPosition they locate a warranty card to
     * preload.
     */
    ArrayList<OrderServiceItem> serviceItems;
    /**
     * Index into serviceItems of the item being edited, -1 when there is none.
     */
    int currentPosition =-1;
    /**
     * Service to preselect in the device list, 0 when it is absent.
     */
    private int serviceId;
    String brandId;

    /* ------ Component Life Cycle ------ */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         DebugLog.debug("ProblemActivity", "onCreate");
        // Extras are read before initViews because initViews branches on serviceType and starts
        // loads that use regionId, serviceId and serviceItems.
        Intent intent = getIntent();
        if (intent != null){
            brandId = intent.getStringExtra("brand_id");
            regionId = intent.getStringExtra("region_id");
            serviceId = intent.getIntExtra("service_id", 0);
            serviceType = intent.getIntExtra("service_type", 0);
            serviceItems = intent.getParcelableArrayListExtra("serviceItemList");
            currentPosition = intent.getIntExtra("currentSetPosition",-1);
            DebugLog.debug("ProblemActivity", "onCreate,regionId:"+regionId);
        }

        setContentView(R.layout.activity_problem);
        context = this;

        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setTitle("产品选择");
        setRightButton("确定");
        setWhiteActionBar();
        // Views and adapters are created here, and the first network load is started.
        initViews();
    }

    @Override
    public void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);

        // A brand is required only for type 2, so other types may confirm with no brand selected.
        if(selectedBrand == null && serviceType == 2) {
            ToastUtils.showShort(this, "请选择设备品牌！");
            return;
        }

        // 问题描述拼接
        String problem = "";
        // initViews creates at most one of these two adapters, so only one of them supplies the
        // selected text.
        if(serviceAdapter != null) {
            problem = serviceAdapter.getSelectedText();
        }
        if(applianceAdapter != null) {
            problem = applianceAdapter.getSelectedItem();
        }
        moreProblem = problemEditText.getText().toString();
        // Free text is appended after a comma: a selection "A" plus typed text "B" gives "A,B",
        // and with no selection the typed text is used alone.
        if(!TextUtils.isEmpty(moreProblem)) {
            if(TextUtils.isEmpty(problem)) {
                problem = moreProblem;
            } else {
                problem += "," + moreProblem;
            }
        }
        DebugLog.debug("ProblemActivity", "btnConfirm, clicked,problems:" + problem);
        // For type 2, the brand name and an in-warranty or out-of-warranty marker are put first;
        // selectedBrand can't be null here because of the check at the top. For example, brand X
        // with no card gives "X 保外 A,B".
        if(serviceType == 2) {
            if (selectedWarranty == null) {
                problemText = selectedBrand.product_brand + " 保外 " + problem;
            } else {
                problemText = selectedBrand.product_brand + " 保内 " + problem;
            }
        } else {
            problemText = problem;
        }

        // Selections go back as Serializable extras, and any of brand, device or warranty may be
        // null.
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_brand", selectedBrand);
        bundle.putSerializable("selected_device", selectedDevice);
        bundle.putSerializable("selected_warranty", selectedWarranty);
        bundle.putString("problem", problemText);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }

    /* ------ Helper Methods ------ */

    /**
     * 初始化视图.
     */
    private void initViews() {
        loadTipsView = (LoadTipsView)findViewById(R.id.load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new ProblemTipsClickListener(this));

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        brandLabelLayout = (RelativeLayout) findViewById(R.id.rl_brand_label);
        deviceLabelLayout = (RelativeLayout)findViewById(R.id.rl_device_label);
        problemLabelLayout = (RelativeLayout)findViewById(R.id.rl_problem_label);
        brandLabel = (TextView)findViewById(R.id.tv_brand_label);
        deviceLabel = (TextView)findViewById(R.id.tv_device_label);
        problemLabel = (TextView)findViewById(R.id.tv_problem_label);
        brandGrid = (UnScrollableGridView)findViewById(R.id.gv_brand);
        deviceGrid = (UnScrollableGridView)findViewById(R.id.gv_device);
        problemGrid = (UnScrollableGridView)findViewById(R.id.gv_problem);
        // The device grid adapter is created for every type, before the type-specific adapters.
        deviceAdapter = new DeviceProblemAdapter(this);
        deviceGrid.setAdapter(deviceAdapter);
        selectBxkLayout = (RelativeLayout)findViewById(R.id.rl_select_bxk);
        selectBxkText = (TextView)findViewById(R.id.tv_select_bxk);
        problemEditText = (EditText)findViewById(R.id.edt_more);

        // For types 3 and 6 the brand grid and warranty row keep the visibility set by the layout;
        // only other types make them visible here.
        if (serviceType == 3) {
            deviceLabel.setText("选择安装的家电类别");
            problemLabel.setText("选择安装的家电类型");
            applianceAdapter = new SingleChoiceAdapter(this);
            problemGrid.setAdapter(applianceAdapter);
        } else if (serviceType == 6) {
            deviceLabel.setText("选择服务");
            problemLabel.setText("服务描述");
            serviceAdapter = new ProblemGridAdapter(this);
            problemGrid.setAdapter(serviceAdapter);
        } else {
            brandAdapter = new BrandGridAdapter(this);
            brandGrid.setAdapter(brandAdapter);
            serviceAdapter = new ProblemGridAdapter(this);
            problemGrid.setAdapter(serviceAdapter);
            brandLabelLayout.setVisibility(View.VISIBLE);
            brandGrid.setVisibility(View.VISIBLE);
            selectBxkLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are bound only after every view is looked up, because bindListeners uses
        // rootLayout, brandGrid, deviceGrid and selectBxkLayout.
        bindListeners();

        // Type 2 starts from the brand list. Other types request district services directly,
        // passing serviceType as the device id.
        if (serviceType == 2) {
            loadBrands();
        } else {
            loadDeviceProblems(serviceType);
        }

        // Preloads the card already attached to the item being edited, but only when the position
        // is in range and the card id is positive.
        if(currentPosition != -1 && serviceItems != null && currentPosition < serviceItems.size()){
            if(serviceItems.get(currentPosition).bxk_id > 0){
                loadBxkDetail(serviceItems.get(currentPosition).bxk_id);
            }
        }
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        // The root listener is called on every global layout pass of the view tree, not just once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProblemLayoutListener(this));
        brandGrid.setOnItemClickListener(new BrandItemClickListener(this));
        deviceGrid.setOnItemClickListener(new DeviceItemClickListener(this));
        selectBxkLayout.setOnClickListener(new ProblemNextClickListener(this));
    }

    /**
     * Clear Warranty Cache.
     */
    final void clearWarranty() {
        // Clears both the label and the cached card, so a later type 2 confirm reads as out of
        // warranty.
        selectBxkText.setText("");
        selectedWarranty = null;
    }

    /**
     * Apply Device Problems.
     */
    final void applyDeviceProblems() {
        // Does nothing when the response or its list is missing, which leaves the grids as they
        // were.
        if(deviceProblemResp == null || deviceProblemResp.data == null) {
            return;
        }

        deviceAdapter.setProblems(deviceProblemResp.data);

        // 选中当前服务
        int selectedIndex = deviceAdapter.findPositionByServiceId(serviceId);
        if (selectedIndex < 0 || selectedIndex >= deviceProblemResp.data.size()) {
            return;
        }

        // Type 3 puts the problems into the single-choice list, and every other type puts them
        // into the problem grid.
        if (serviceType == 3) {
            applianceAdapter.setItems(deviceProblemResp.data.get(selectedIndex).problem_list);
        } else {
            serviceAdapter.setOptions(deviceProblemResp.data.get(selectedIndex).problem_list);
        }
        selectedDevice = deviceProblemResp.data.get(selectedIndex);
    }

    /**
     * Load brands from network.
     */
    public void loadBrands() {
        String url =  ApiRequestFactory.bxkBrandListRequest(1).getUrl();
        // BrandListHandler, bound to this activity, receives the response.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new BrandListHandler(this));
    }

    /**
     *描述：加载保修卡详情
     */
    public void loadBxkDetail(long bxkId) {
        String url =  ApiRequestFactory.bxkDetailRequest(bxkId).getUrl();
        DebugLog.debug("ProblemActivity", "url->"+url);

        // WarrantyDetailHandler, bound to this activity, receives the card detail.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyDetailHandler(this));
    }

    /**
     * Load Device Problems.
     */
    public void loadDeviceProblems(int deviceId) {
        // The argument is sent as the device id of the district service request for regionId.
        String url =  ApiRequestFactory.districtServiceRequest(regionId, deviceId).getUrl();
        DebugLog.debug("ProblemActivity", url);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new DistrictServicesHandler(this));
    }

    /* ------ Parsing Methods ------ */

    /**
     * Parse Device Problem Response.
     */
    public DeviceProblemResp parseDeviceProblemResp(String response) {
        DeviceProblemResp r = null;
        // BaseResp.BooleanSerializer is registered for both boxed and primitive booleans, so every
        // boolean field is read through it.
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        // Malformed JSON is printed and yields null, so callers must check the result.
        try {
            r = gson.fromJson(response, DeviceProblemResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /* ----- Override Methods ------ */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.debug("ProblemActivity", "onActivityResult,requestCode:" + requestCode+",resultCode:"+resultCode+",data:"+data);
        // Only a RESULT_OK result with request code 1, the warranty picker, is handled; every
        // other result is ignored.
        switch (resultCode) {
            case RESULT_OK :
                switch (requestCode) {
                    // 已选择保修卡
                    case 1: {
                        Bundle bundle = data.getExtras();
                        if(bundle != null) {
                            WarrantyBean.DataBean warrantyItem = (WarrantyBean.DataBean)bundle.getSerializable("warranty");
                            // A result that holds no card clears any card chosen before. A card
                            // with brand B, type T and model M shows the label "保修卡：BT,M".
                            if(warrantyItem != null) {
                                selectBxkText.setText("保修卡："+warrantyItem.brand+warrantyItem.type+","+warrantyItem.model);
                                selectedWarranty = warrantyItem;
                            } else {
                                clearWarranty();
                            }
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
