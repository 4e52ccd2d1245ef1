/*
 * Shows the cash-out breakdown for a won item and posts the cash-out request. A logged-out user is
 * sent to login and none of the screen is set up. Otherwise onCreate reads the price, goods id and
 * period id from the launching intent, lays out the views, fills the three amount lines and
 * attaches ConversionConfirmListener to the commit area. submitConversion sends goods_id and
 * period_id as a JSON body to the conversion URL, and ConversionResponseHandler receives the
 * reply.
 */
package com.obbetia.ttg.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TTGConversionActivity extends BaseActionBarActivity {
    private static final String TAG = "TTGConversionActivity";

    private TextView totalPricesText;
    private TextView poundageText;
    private TextView conversionCountText;
    private LinearLayout commitLayout;

    private int awardPrice;
    private String goodsId = "";
    private String periodId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");

        // The logged-out branch puts this activity's own class name on its intent as jumpClassName
        // before handing off to login. It skips setContentView, so no view field is assigned.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            DebugLog.debug(TAG, "this.getLocalClassName=" + this.getLocalClassName());
            UIHelper.toLogin(TTGConversionActivity.this);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // award_price is in hundredths of a coin; a missing extra leaves 0, and then every
                // amount shows as zero.
                awardPrice = intent.getIntExtra("award_price", 0);
                goodsId = intent.getStringExtra("goods_id");
                periodId = intent.getStringExtra("period_id");
            }
            setContentView(R.layout.activity_ttg_conversion);
            setCompatibleFitSystemWindow();
            MyApplication.applyScreenOrientation(this);
            setTitle("兑现");
            setWhiteActionBar();
            initViews();
            showPrices();
            bindListeners();
        }
    }

    private void initViews() {
        totalPricesText = (TextView) findViewById(R.id.tv_total_prices);
        poundageText = (TextView) findViewById(R.id.tv_poundage);
        conversionCountText = (TextView) findViewById(R.id.tv_conversion_count);
        commitLayout = (LinearLayout) findViewById(R.id.ll_commit);
    }

    private void showPrices() {
        float total = 0;
        float conversion = 0;
        // Total is the price divided by 100. The fee is 10% of the price, rounded to a whole
        // hundredth before dividing. For awardPrice 1234: total 12.34, fee Math.round(123.4) = 123
        // giving 1.23, net about 11.11 as a float.
        if(awardPrice > 0) {
            total = (float) awardPrice / 100;
            conversion = (float) (Math.round(awardPrice * 0.1f)) / 100;
        }
        // Each value is appended to an empty string, so it prints in Float.toString form, e.g.
        // 12.0 rather than 12.00.
        totalPricesText.setText(String.format("中奖物品价值：%s天天币", total + ""));
        poundageText.setText(String.format("兑现管理费：%s天天币", conversion + ""));
        conversionCountText.setText(String.format("兑现所得：%s天天币", (total - conversion) + ""));
    }

    private void bindListeners() {
        commitLayout.setOnClickListener(new ConversionConfirmListener(this));
    }

    final void submitConversion() {
        String api = ApiRequests.getInstance().getConversionUrl();
        JSONObject object = new JSONObject();
        // If building the body throws, the trace is printed and entity stays null; the post below
        // still runs with that value.
        StringEntity entity = null;
        try {
            object.put("goods_id", goodsId);               // 商品id
            object.put("period_id", periodId);             // 期id

            entity = new StringEntity(object.toString(), "utf-8");
            DebugLog.debug(TAG, api);
            DebugLog.debug(TAG, "post param:" + object.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The client call uses the application-wide context, and ConversionResponseHandler is
        // given this activity to act on the result.
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), api, entity,
                "application/json", new ConversionResponseHandler(this));
    }
}
