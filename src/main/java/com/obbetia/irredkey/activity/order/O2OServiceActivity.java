/*
 * Lets the user pick a device or problem type from a grid and then a service item from the list
 * below it, and returns the chosen item to the caller. The region id and service type from the
 * intent pick both the request URL and the title: service type 1 shows service wording, and any
 * other value renames the section labels for products. requestProblems sends a GET request whose
 * response goes to a DistrictServicesResponseHandler; parseProblemResp turns a JSON body into a
 * DeviceProblemResp, and showProblems reads problemResp to fill the grid and select the first
 * problem. Tapping a grid cell swaps the service list to that problem. The right button returns
 * the selected item with a service count of 1 and logs three analytics events.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.DeviceProblemAdapter;
import com.obbetia.irredkey.activity.order.adapter.ServiceItemAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.views.UnScrollableGridView;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.DeviceProblemResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

public class O2OServiceActivity extends BaseActionBarActivity  {


    Context context;
    private UnScrollableGridView deviceGrid;
    private UnScrollableListView cleanList;
    DeviceProblemAdapter deviceAdapter;
    ServiceItemAdapter itemAdapter;

    private int serviceType;
    private String regionId;
    DeviceProblemResp problemResp;
    DeviceProblemResp.DeviceProblem selectedProblem;
    LoadTipsView loadTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("ProblemActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra("region_id");
            // A missing service_type defaults to 0, which gives the product wording.
            serviceType = intent.getIntExtra("service_type", 0);
            DebugLog.debug("ProblemActivity", "onCreate,regionId:" + regionId);
        }
        setContentView(R.layout.activity_clean);
        context = this;
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setRightButton("确定");
        setWhiteActionBar();

        initViews();

    }

    @Override
    public void onRightButtonClicked(View view) {
        super.onRightButtonClicked(view);
        // With no item selected, the button does nothing and the screen stays open.
        OrderServiceItem item = itemAdapter.getSelectedItem();
        if (item != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The count is forced to 1 before the item is packed into the result.
            item.service_num = 1;
            bundle.putParcelable("device_clean",item);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK,intent);

            Map<String, String> map = new HashMap<String, String>();
            map.put("service_id", "" + selectedProblem.service_id);
            MobclickAgent.onEvent(context, "click_qingxi_product", map);

            Map<String, String> subProductParams = new HashMap<String, String>();
            subProductParams.put("service_sub_id", "" + item.sd_id);
            MobclickAgent.onEvent(context, "click_qingxi_sub_product", subProductParams);

            MobclickAgent.onEvent(context, "click_qingxi_save");

            finish();
        }
    }

    private void initViews() {
        // Only type 1 keeps the layout's own section labels; every other type rewrites them.
        if (serviceType == 1) {
            setTitle("服务选择");
        } else {
            setTitle("产品选择");
            ((TextView)findViewById(R.id.type_label)).setText("选择类型");
            ((TextView)findViewById(R.id.service_label)).setText("选择服务");
        }

        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        // The failed, no-network and empty retry taps all repeat the same request.
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsView.LoadTipsOnClickListener() {
            @Override
            public void onLoadFailedClick() {
                requestProblems();
            }

            @Override
            public void onLoadNoNetClick() {
                requestProblems();
            }

            @Override
            public void onLoadEmptyClick() {
                requestProblems();
            }
        });
        deviceGrid = (UnScrollableGridView) findViewById(R.id.gv_device);
        cleanList = (UnScrollableListView) findViewById(R.id.lv_clean);
        // The adapters exist before the request is sent, so a response can fill them.
        deviceAdapter = new DeviceProblemAdapter(this);
        itemAdapter = new ServiceItemAdapter(this);
        deviceGrid.setAdapter(deviceAdapter);
        cleanList.setAdapter(itemAdapter);
        bindItemClick();
        requestProblems();
    }

    private void  bindItemClick() {
        deviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the problem that is already selected returns early, so the service list
                // and its selection are kept.
                if(selectedProblem == problemResp.data.get(position)) {
                   return;
                }
                deviceAdapter.setSelectedPosition(position);
                selectedProblem = problemResp.data.get(position);
                // A null entry in the data list clears the service list instead of showing stale
                // items.
                if (selectedProblem != null) {
                    itemAdapter.setProblem(selectedProblem);
                    itemAdapter.setServiceName(selectedProblem.title);
                } else {
                    itemAdapter.clear();
                }

            }
        });
    }

    final void showProblems() {
        // A failed parse or a response without data leaves the grid unchanged.
        if (problemResp == null || problemResp.data == null) return;
        deviceAdapter.setProblems(problemResp.data);
        // The first problem is selected by default and its service items are shown at once.
        deviceAdapter.setSelectedPosition(0);
        selectedProblem = problemResp.data.get(0);
        if (selectedProblem != null) {
            itemAdapter.setProblem(selectedProblem);
            itemAdapter.setServiceName(selectedProblem.title);
        } else {
            itemAdapter.clear();
        }
    }

    final void requestProblems() {
        // The URL is built from the region id and service type read in onCreate.
        String url = ApiRequestFactory.getDeviceProblemRequest(regionId, serviceType).getUrl();

        DebugLog.debug("ProblemActivity", url);
        // Sent with the application context, no parameters and a JSON content type; the handler is
        // given this activity.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new DistrictServicesResponseHandler(this));


    }

    /**
     * A BooleanSerializer is registered for both Boolean and boolean, so boxed and primitive
     * fields decode the same way. Any exception while parsing gives null, which showProblems then
     * ignores.
     */
    final DeviceProblemResp parseProblemResp(String response) {
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson;
        BaseResp.BooleanSerializer booleanSerializer = new BaseResp.BooleanSerializer();
        gsonb.registerTypeAdapter(Boolean.class, booleanSerializer);
        gsonb.registerTypeAdapter(boolean.class, booleanSerializer);
        gson = gsonb.create();
        DeviceProblemResp pResp = null;
        try {
            pResp = gson.fromJson(response, DeviceProblemResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pResp;
    }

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
