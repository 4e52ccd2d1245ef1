/*
 * Shows how a period's winning number was worked out: the goods header, the summed total, the
 * winning number and the purchase records. onCreate reads goods_id and period_id from the intent,
 * binds views and listeners, then loadDetail posts the request with a ComputeDetailResponseHandler
 * holding this activity. parseResponse, showDetail and showError, not called inside this class,
 * turn a reply into the screen or an error message. A second copy of the result line appears once
 * the page is scrolled away from the top.
 */
package com.obbetia.ttg.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGComputeDetailResp;
import com.obbetia.ttg.detail.widget.ObservableScrollView;
import com.obbetia.ttg.detail.widget.TTGComputeRecordView;
import com.obbetia.utils.android.ToastUtils;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

public class TTGComputeDetailActivity extends BaseActionBarActivity {

    LoadTipsView loadTips;

    private TTGComputeRecordView recordView;

    private ImageView iconView;
    private TextView titleView;
    TextView resultView;
    private ImageView ruleImageView;
    private ObservableScrollView scrollView;
    /**
     * Last y handled by the scroll listener, so repeated callbacks at the same offset do nothing.
     */
    int scrollOffset;

    TextView hiddenResultView;
    private TextView totalTimeView;

    private String periodId;
    private String goodsId;

    private final String TAG = "TTGComputeDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("计算详情");
        setContentView(R.layout.activity_ttg_compute_detail);
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goods_id");
            periodId = intent.getStringExtra("period_id");
        }
        initViews();
        bindListeners();
        loadDetail();


    }

    private void initViews() {
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_compute_detail);
        // Starts visible and loading; showDetail hides it, and showError checks it to choose
        // between panel and toast.
        loadTips.setVisibility(View.VISIBLE);
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        recordView = (TTGComputeRecordView) findViewById(R.id.view_compute_record);
        iconView = (ImageView) findViewById(R.id.iv_icon_compute_view);
        titleView = (TextView) findViewById(R.id.tv_goods_title_compute_view);

        resultView = (TextView) findViewById(R.id.tv_result_compute_view);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_compute_detail);
        hiddenResultView = (TextView) findViewById(R.id.tv_result_hide_compute_view);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time_compute_view);
        ruleImageView = (ImageView) findViewById(R.id.tv_rule_compute_detail);

    }

    private void bindListeners() {
        loadTips.setLoadTipsOnClickListener(new LoadTipsView.OnLoadTipsListener() {
            @Override
            public void onClick() {
                loadTips.setVisibility(View.VISIBLE);
                loadTips.setMessageTxtVisibility(View.GONE);
                loadTips.loading();
                loadDetail();
            }
        });

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Any positive y shows the duplicate result line and y of 0 hides it: scrolling to
                // 120 shows it, scrolling back to 0 hides it.
                if (scrollOffset != y) {
                    scrollOffset = y;
                    if (y > 0) {
                        hiddenResultView.setVisibility(View.VISIBLE);
                    } else {
                        hiddenResultView.setVisibility(View.GONE);
                    }
                }

            }
        });

        resultView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs only on the first layout pass; a measured height
                // above 0 hides the duplicate line, a height of 0 shows it.
                resultView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int y = resultView.getMeasuredHeight();
                if (y > 0) {
                    hiddenResultView.setVisibility(View.GONE);
                } else {
                    hiddenResultView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    //按屏幕宽度以750:176的比例设置规则图的高度
    final void setHeaderHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        int displayWidth = display.getWidth();

        // The product runs in float and the cast truncates: a 1080-pixel width gives 1080*176/750
        // = 253.44, so the height is 253.
        int height = (int) (1.0f * displayWidth * 176 / 750);

        ViewGroup.LayoutParams layoutParams = ruleImageView.getLayoutParams();
        layoutParams.height = height;
        ruleImageView.setLayoutParams(layoutParams);
    }


    /**
     * Used for the first load and for each retry; posts with a null body and a JSON content type,
     * and the reply goes to a ComputeDetailResponseHandler holding this activity.
     */
    final void loadDetail() {
        String url = ApiRequests.awardDetailRequest(goodsId, periodId).getUrl();
        DebugLog.debug(TAG, "fullUrl = " + url);
        ApiRequests.getClient().post(MyApplication.getAppContext(), url, null, "application/json",
                new ComputeDetailResponseHandler(this));
    }

    /**
     * Maps the JSON onto TTGComputeDetailResp with BooleanSerializer registered for both boolean
     * types; a parse exception is printed and gives null, as does empty input in Gson, and
     * showDetail dereferences its argument, so null must not reach it.
     */
    public TTGComputeDetailResp parseResponse(String json) {
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, serializer)
                .registerTypeAdapter(boolean.class, serializer)
                .create();
        TTGComputeDetailResp detailResp = null;
        try {
            detailResp = gson.fromJson(json, TTGComputeDetailResp.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailResp;
    }

    void showDetail(TTGComputeDetailResp detailResp) {
        // Appending to an empty string turns the long into text; a sum missing from the JSON stays
        // 0.
        totalTimeView.setText(detailResp.sum + "");
        loadTips.setVisibility(View.GONE);

        TTGComputeDetailResp.GoodsInfo info = detailResp.goods_info;
        // Without goods_info the header keeps its layout defaults; an empty thumbnail skips the
        // image load.
        if (info != null) {
            if (!TextUtils.isEmpty(info.thumbnail)) {
                Picasso.with(this).load(info.thumbnail).into(iconView);
            }
            titleView.setText(info.goods_title);
        }

        // Only code 0 shows the winning number in both result lines and hands the whole reply to
        // the record view; any other code shows a drawing-in-progress text and hides the records,
        // leaving the duplicate line's text unchanged.
        if (detailResp.code == 0) {
            resultView.setText("中奖号码：" + detailResp.award_code);
            hiddenResultView.setText("中奖号码：" + detailResp.award_code);
            recordView.bindRecords(detailResp);
        } else {
            resultView.setText("正在开奖中....");
            recordView.setVisibility(View.GONE);
        }

    }

    final void showError(String description, int error) {
        // The panel is visible during the first load and each retry, so errors there appear in it;
        // otherwise a toast is used.
        if (loadTips.getVisibility() == View.VISIBLE) {
            loadTips.showLoadError(description, error);
        } else {
            ToastUtils.showShort(this, description);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordView.clear();
    }
}
