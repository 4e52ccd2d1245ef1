/*
 * Shows the warranty cards usable for a service and returns the one the user picks. onCreate reads
 * the service, region, order items and editing position from the intent, then requests the service
 * detail, whose response goes to WarrantyServiceDetailHandler. requestWarranties asks
 * WarrantyManager for cards and hands them to a BxkInfoCallback, and filterUsedWarranties drops
 * cards already attached to other order items. Saving returns the adapter's selected card under
 * the warranty key with RESULT_OK.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.WarrantyListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.warranty.api.WarrantyManager;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.network.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;

/**
 * 显示有效保修卡列表
 */
public class ValidWarrantyActivity extends BaseActionBarActivity {

    /* ------ Layout ------ */
    LoadTipsView loadTipsView;

    private ListView warrantyListView;

    /* ------ Adapter ------ */

    WarrantyListAdapter warrantyAdapter;

    /* ------ Data Cache ------ */

    private ArrayList<OrderServiceItem> serviceItems;

    /**
     * Service whose detail is requested first, 0 when the intent doesn't carry one.
     */
    private int serviceId;
    private int serviceType;
    private String regionId;
    String brandId;
    /**
     * Index of the order item being edited, -1 when there is none. The card on that item is not
     * filtered out.
     */
    private int currentPosition = -1;

    /**
     * Id of the card already on the edited item, where 0 means none. filterUsedWarranties fills it
     * from the matching card while it is still 0.
     */
    long bxkId = 0;

    /* ------ Component LifeCycle ------ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_valid_warranty);
        setTitle("有效保修卡");
        setRightButton("保存");
        setWhiteActionBar();

        Intent intent = getIntent();
        if(intent != null) {
            brandId = intent.getStringExtra("brand_id");
            regionId = intent.getStringExtra("region_id");
            serviceId = intent.getIntExtra("service_id", 0);
            serviceType = intent.getIntExtra("service_type", 0);
            serviceItems = intent.getParcelableArrayListExtra("serviceItemList");
            currentPosition = intent.getIntExtra("currentSetPosition",-1);
            // Defaults to 0 when the caller sends no card id.
            bxkId = intent.getLongExtra("bxk_id", 0);
        }

        // The adapter is created before the load starts.
        initViews();
        loadWarranties();
    }

    @Override
    public void onRightButtonClicked(View v) {
        // Saving does nothing until the adapter exists. The selected card may be null, which
        // ProblemActivity treats as no card.
        if(warrantyAdapter != null) {
            MobclickAgent.onEvent(this, "click_bxk_choice_save");
            WarrantyBean.DataBean warrantyItem = warrantyAdapter.getSelectedItem();

            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("warranty", warrantyItem);
            i.putExtras(bundle);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /* ------ Helper Methods ------ */

    /**
     * 初始化视图
     */
    private void initViews() {
        loadTipsView = (LoadTipsView)findViewById(R.id.valid_warranty_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new ValidWarrantyTipsListener(this));

        warrantyListView = (ListView)findViewById(R.id.valid_warranty_list_view);

        warrantyAdapter = new WarrantyListAdapter(this);
        warrantyListView.setAdapter(warrantyAdapter);
    }

    /**
     * Load valid warranties.
     */
    final void loadWarranties() {
        // Starts from the service detail rather than the card list; only serviceId and regionId go
        // into this request.
        loadValidWarranties(serviceId, regionId);

    }

    /**
     * 加载有效保修卡列表
     */
    private void loadValidWarranties(int serviceId, String regionId) {

        String url =  ApiRequestFactory.serviceDetailRequest(serviceId, regionId).getUrl();

        DebugLog.debug("ValidWarrantyActivity", url);

        // WarrantyServiceDetailHandler, bound to this activity, receives the response.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyServiceDetailHandler(this));

    }

    /**
     * Request the warranty cards for a service.
     */
    final void requestWarranties(int serviceId, int serviceType, String posSn, String regionId) {
        // Cards arrive later, through a BxkInfoCallback bound to this activity.
        WarrantyManager.getInstance().loadWarrantyCard(serviceId, serviceType, posSn, regionId, new BxkInfoCallback(this));
    }

    // 过滤已经选中的保修卡行
    final ArrayList<WarrantyBean.DataBean> filterUsedWarranties(ArrayList<WarrantyBean.DataBean> warrantyCards) {
        // Cards to remove are collected first and removed after the loops, because removing during
        // the indexed loop would shift positions and skip cards.
        ArrayList<WarrantyBean.DataBean> rmItems = new ArrayList<WarrantyBean.DataBean>();
        for(int j = 0; j < warrantyCards.size(); j++){
            for (int i = 0; i < serviceItems.size(); i++) {
                // A card that matches the edited item stays in the list, and it becomes bxkId when
                // no id was passed in.
                if(warrantyCards.get(j).bxk_id == serviceItems.get(i).bxk_id && i == currentPosition && this.bxkId == 0){
                    this.bxkId = warrantyCards.get(j).bxk_id;
                }
                // A card used by any other item is dropped. The break stops at the first match, so
                // a card goes into rmItems at most once.
                if (warrantyCards.get(j).bxk_id == serviceItems.get(i).bxk_id && i != currentPosition) {
                    rmItems.add(warrantyCards.get(j));
                    break;
                }
            }
        }
        // The given list is filtered in place and the same list is returned. Example: cards 10, 20
        // and 30 with items [10, 20] and currentPosition 1 drop 10 and keep 20 and 30; if bxkId
        // was 0, it becomes 20.
        warrantyCards.removeAll(rmItems);
        return warrantyCards;
    }

}
