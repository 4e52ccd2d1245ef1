/*
 * Shows the price list for one service. onCreate reads service_id and service_type from the intent
 * extras, then initViews attaches the adapter and starts the price request, whose handler receives
 * this activity. parsePriceDetailResp turns the reply into a PriceDetailResp, and updatePriceViews
 * pushes its price_detail entries into the adapter once priceDetailResp is set.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.detail.widget.DetailImageAdapter;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.PriceDetailResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

public class PriceListActivity extends BaseActionBarActivity {

    private ListView listView;
    private DetailImageAdapter priceAdapter;
    private Button submitButton;

    int serviceId;
    int serviceType;
    PriceDetailResp priceDetailResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            // The intent must carry extras; getInt yields 0 for a missing service_id or
            // service_type key.
            serviceId = bundle.getInt("service_id");
            serviceType = bundle.getInt("service_type");
        }

        // The layout must contain both lv_comment and btn_price_detail_submit, which initViews
        // looks up.
        setContentView(R.layout.activity_comment_list);
        setWhiteActionBar();

        setTitle("价格详情");

        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(new PriceBookClickListener(this));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_comment);
        submitButton = (Button) findViewById(R.id.btn_price_detail_submit);
        priceAdapter = new DetailImageAdapter(this);
        listView.setAdapter(priceAdapter);

        // The request starts only after the adapter is attached to the list.
        loadPriceDetail();
    }

    public void loadPriceDetail() {
        String priceDetailUrl = ApiRequestFactory.servicePriceDetailRequest(serviceId).getUrl();
        DebugLog.debug("PriceListActivity", priceDetailUrl);

        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), priceDetailUrl,
                null, "application/json", new PriceListResponseHandler(this));
    }

    /**
     * One BooleanSerializer is registered for both boolean forms, as on the detail page; any parse
     * failure is logged and returns null.
     */
    public PriceDetailResp parsePriceDetailResp(String json) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
        gsonBuilder.registerTypeAdapter(boolean.class, serializer);
        Gson g = gsonBuilder.create();

        PriceDetailResp data = null;
        try {
            data = g.fromJson(json, PriceDetailResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Does nothing until priceDetailResp and its price_detail list are set, so a failed or empty
     * reply leaves the list as it was.
     */
    final void updatePriceViews() {
        if (priceDetailResp != null && priceDetailResp.price_detail != null) {
            DebugLog.debug("PriceListActivity", "updateViews");
            priceAdapter.setItems(priceDetailResp.price_detail);
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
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
