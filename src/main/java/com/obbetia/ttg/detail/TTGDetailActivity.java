/*
 * Shows the detail page of one goods period, identified by the goods_id and period_id intent
 * extras. onCreate inflates the layout and calls initViews. initViews finds the views, shows the
 * loading state, wires the listeners and starts loadDetail. From a parsed TTGDetailResp,
 * bindDetail fills the banner, title, schedule, comment tags, first comment and detail modules,
 * and enables or disables the submit button. The top bar fades from transparent to white as the
 * upper view scrolls. On Android 6.0 and later, sharing first asks for storage and phone-state
 * permissions. After a login started for result with loginRequestCode, the submit click is
 * replayed if the user is now logged in.
 */
package com.obbetia.ttg.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.detail.widget.DetailBanner;
import com.obbetia.irredkey.activity.detail.widget.DetailImageModuleView;
import com.obbetia.irredkey.activity.detail.widget.DetailLayoutHelper;
import com.obbetia.irredkey.activity.detail.widget.DetailTextModuleView;
import com.obbetia.irredkey.activity.detail.widget.FlowLayout;
import com.obbetia.irredkey.activity.detail.widget.GradationScrollView;
import com.obbetia.irredkey.activity.detail.widget.ScrollViewContainer;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.DetailImageTextItem;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.ttg.detail.widget.ShareDialog;
import com.obbetia.ttg.detail.widget.TTGCommentView;
import com.obbetia.ttg.detail.widget.TTGScheduleView;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class TTGDetailActivity extends BaseSwipeBackActivity implements
        GradationScrollView.ScrollViewListener {

    String goodsId;
    String periodId;
    /**
     * Scroll distance in pixels over which onScrollChanged fades the top bar to opaque; it is the
     * divisor of the fade scale.
     */
    int scrollThreshold;
    /**
     * Response whose data field showShareDialog passes to the share dialog.
     */
    TTGDetailResp detailResp;
    LoadingDialog loadingDialog;
    /**
     * Payload of the last reply that bindDetail accepted.
     */
    TTGDetailResp.DetailData detailData;
    RelativeLayout topBar;
    LoadTipsView loadTips;
    /**
     * Request code after which an OK result reloads the page in onActivityResult.
     */
    private final int reloadRequestCode = 0;
    /**
     * Request code after which the submit click is replayed, provided the user is now logged in.
     */
    private final int loginRequestCode = 1;
    private ScrollViewContainer pageContainer;
    View placeholderView;
    GradationScrollView upperScrollView;
    LinearLayout upperContainer;
    DetailBanner banner;

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The last
     * three calls depend on the views found here: the listeners need non-null targets, and
     * loadDetail runs last, once the tips view and the listeners exist.
     */
    public void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.ll_ttg_detail_topbar);
        backButton = (ImageView) findViewById(R.id.iv_ttg_detail_back);
        shareButton = (ImageView) findViewById(R.id.iv_ttg_detail_share);
        pageContainer = (ScrollViewContainer) findViewById(R.id.sv_ttg_page_container);
        loadingDialog = new LoadingDialog(this);
        upperScrollView = (GradationScrollView) findViewById(R.id.ttg_upper_scrollview);
        banner = (DetailBanner) findViewById(R.id.ttg_detail_banner);
        upperContainer = (LinearLayout) findViewById(R.id.ttg_upper_container);
        placeholderView = findViewById(R.id.ttg_placeholder);
        serviceTitle = (TextView) findViewById(R.id.tv_ttg_service_title);
        scheduleView = (TTGScheduleView) findViewById(R.id.view_schedule_ttg_detail);
        partakeLayout = (LinearLayout) findViewById(R.id.ll_ttg_all_partake);
        commentFlowLayout = (FlowLayout) findViewById(R.id.ttg_detail_comment_gridview);
        firstCommentView = (TTGCommentView) findViewById(R.id.ttg_cv_first_comment);
        detailStubContainer = (LinearLayout) findViewById(R.id.ll_detail_stub);
        periodsCommitText = (TextView) findViewById(R.id.tv_ttg_detail_periods_commit);
        submitButton = (Button) findViewById(R.id.btn_ttg_submit);
        // The original background is kept so that bindPeriodInfo can restore it after greying the
        // button out.
        submitBackground = submitButton.getBackground();
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_tgg_detail);
        bottomBar = (RelativeLayout) findViewById(R.id.ll_ttg_detail_bottom);
        showLoadingState();
        bindClickListeners();
        loadDetail();
    }

    private ImageView backButton;
    private ImageView shareButton;
    private TTGCommentView firstCommentView;
    private LinearLayout detailStubContainer;
    private TextView serviceTitle;
    private FlowLayout commentFlowLayout;
    private TTGScheduleView scheduleView;
    private LinearLayout partakeLayout;
    private RelativeLayout bottomBar;
    private TextView periodsCommitText;
    private Button submitButton;
    private Drawable submitBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttg_detail);
        // The layout carries its own topBar, so the action bar is hidden when one exists.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Missing extras leave goodsId and periodId null, and they are passed to the detail
        // request as they are.
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goods_id");
            periodId = intent.getStringExtra("period_id");
        }
        initViews();
        // Runs after initViews, because it reads and changes the banner's layout params, and
        // banner is null before findViewById.
        adjustBannerHeight();
    }


    /**
     * Rebuilds the tag flow layout from scratch, so repeated binds do not duplicate tags. The side
     * padding uses the horizontal margin. The top padding, the row gap and the column gap all use
     * the same 15dp value, and the bottom padding is set to minus that value.
     */
    private void fillCommentTags(List<String> tags) {
        commentFlowLayout.removeAllViews();
        int space = (int) this.getResources()
                .getDimension(R.dimen.activity_horizontal_margin);
        int verticalSpace = (int) this.getResources().getDimension(
                R.dimen.dimen_15dp);
        // px2Dp turns the pixel dimension back into a number that setTextSize reads as sp, so the
        // tag text follows the text_size_s13 resource.
        float textSize = DimensUtils.px2Dp(this,
                this.getResources().getDimension(R.dimen.text_size_s13));
        int paddingH = (int) this.getResources().getDimension(
                R.dimen.DIMEN_32PX);
        int itemH = (int) this.getResources().getDimension(
                R.dimen.my_wl_image_height);
        commentFlowLayout.setPadding(space, verticalSpace, space,
                -verticalSpace);
        commentFlowLayout.setVerticallSpace(verticalSpace);
        commentFlowLayout.setHorizeontalSpace(verticalSpace);
        for (int i = 0; i < tags.size(); i++) {
            addCommentTag(tags, textSize, paddingH, itemH, i);
        }
    }

    /**
     * Adds one centred, grey-text tag of fixed height itemH for tags.get(i). A tag that is empty
     * or only whitespace adds no view: "  " is skipped, while " good " is shown untrimmed.
     */
    private void addCommentTag(List<String> tags, float textSize, int paddingH, int itemH, int i) {
        String value = tags.get(i);
        if (!TextUtils.isEmpty(value.trim())) {
            TextView text = new TextView(this);
            text.setText(value);
            text.setHeight(itemH);
            text.setBackgroundResource(R.drawable.bg_comment_shape);
            text.setTextColor(this.getResources().getColor(R.color.black_666666));
            text.setPadding(paddingH, 0, paddingH, 0);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(textSize);
            commentFlowLayout.addView(text);
        }
    }


    /**
     * Creates a new ShareDialog on each call. Within this class it is called only from
     * requestPermissionsAndShare and from the permission result.
     */
    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setDetailData(detailResp.data);
        dialog.show();
    }



    /**
     * Below Android 6.0 the dialog opens straight away. On 6.0 and later, only the permissions not
     * yet held are collected. If none are missing the dialog opens; otherwise they are requested
     * with code 18, which onRequestPermissionsResult matches.
     */
    final void requestPermissionsAndShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The list is a field reused across calls, so it is cleared to drop entries left from
            // an earlier attempt.
            if (permissionsToRequest == null) {
                permissionsToRequest = new ArrayList<>();
            } else {
                permissionsToRequest.clear();
            }
            if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 18);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    /**
     * Attaches a listener object, each built with this activity, to every interactive view. It is
     * called from initViews after all the views are found, since a null view here would throw.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new FinishClickListener(this));
        shareButton.setOnClickListener(new DataGuardClickListener(this));
        submitButton.setOnClickListener(new BuyClickListener(this));
        loadTips.setLoadTipsOnClickListener(new ReloadClickListener(this));
        pageContainer.setOnSelectBottomViewListener(new BottomViewSelectListener(this));
        partakeLayout.setOnClickListener(new PartakeRecordClickListener(this));
        scheduleView.setOnInverseFinishListener(new ScheduleClickListener(this));
    }

    /**
     * Returns whether the current user is logged in. When not, it opens the captcha login screen
     * for result with the given code, so onActivityResult can pick up afterwards. For example,
     * checkLogin(loginRequestCode) while logged out returns false, and a later return with a
     * logged-in user replays the submit click.
     */
    boolean checkLogin(int requestCode) {
        boolean isLogin = UIHelper
                .isLogin(UserInfoCenter.getInstance().getUserInfo());
        if (!isLogin) {
            Intent p = new Intent(this, CoocaaCaptchaLoginActivity.class);
            startActivityForResult(p, requestCode);
        }
        return isLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload branch needs RESULT_OK. The login branch ignores resultCode and instead
        // re-checks the login state, whatever the login screen returned.
        if (requestCode == this.reloadRequestCode
                && resultCode == Activity.RESULT_OK) {
            loadDetail();
        } else if (requestCode == this.loginRequestCode
                && UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            // performClick runs the submit button's click listener as if the user had tapped it.
            submitButton.performClick();
        }
    }


    /**
     * Leaves only the tips view visible; the content and both bars are gone. bindDetail also falls
     * back to this on any reply it rejects.
     */
    private void showLoadingState() {
        loadTips.setVisibility(View.VISIBLE);
        pageContainer.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Reverse of showLoadingState. Each call adds a fresh GlobalLayoutListener to the banner's
     * view tree observer.
     */
    final void showContent() {
        loadTips.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        banner.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this)
        );
    }

    /**
     * Sets the banner height to two thirds of the display width using integer arithmetic: a width
     * of 1080 gives 2160 / 3 = 720, and 1081 gives 2162 / 3 = 720.
     */
    final void adjustBannerHeight() {
        int bannerHeight = 2 * ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = bannerHeight;
        banner.setLayoutParams(params);
    }

    /**
     * Shows the loading icon, builds the URL from goodsId and periodId, and posts it with no body
     * and a JSON content type. The result arrives asynchronously in a new DetailResponseHandler,
     * so this returns before any data is bound.
     */
    public void loadDetail() {
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        String request = ApiRequests
                .pageDetailRequest(goodsId, periodId)
                .buildUrl();
        DebugLog.debug("TTGDetailActivity", request);
        ApiRequestFactory.getClient()
                .post(MyApplication.getAppContext(),
                        request, null, "application/json",
                        new DetailResponseHandler(this));

    }

    /**
     * Builds a Gson that sends both Boolean and boolean fields through BaseResp.BooleanSerializer,
     * then parses the text. Any parse exception is printed and null is returned, so callers must
     * handle null.
     */
    public TTGDetailResp parseDetailResp(String result) {
        TTGDetailResp resp = null;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class,
                        new BaseResp.BooleanSerializer())
                .registerTypeAdapter(boolean.class,
                        new BaseResp.BooleanSerializer()).create();
        try {
            resp = gson.fromJson(result,
                    TTGDetailResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Binds only when body is non-null, code is 0 and data is non-null; every other case drops
     * back to the loading state. On success the sections are filled top to bottom, the period info
     * sets the submit button last, and any loading dialog still showing is dismissed.
     */
    void bindDetail(TTGDetailResp body) {
        if (body != null) {
            if (body.code == 0) {
                if (body.data != null) {
                    TTGDetailResp.DetailData d = body.data;
                    detailData = d;
                    showBannerImages(d.goods_poster);
                    // goods_title
                    serviceTitle.setText(d.goods_title);
                    // 服务进度
                    scheduleView.setScheduleData(d.period_info, this.goodsId,
                            this.periodId);
                    // 标签
                    fillCommentTags(d.order_top_list);
                    // 用户点评
                    firstCommentView.setData(d.order_first_item);
                    // 服务内容
                    showDetailModules(d.goods_detail_list);
                    bindPeriodInfo(d.period_info);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
            }
        }
        showLoadingState();
    }

    /**
     * Enables the submit button and restores its saved background when periodInfo exists and
     * either condition holds. If status is 1, the hint is hidden. If next_period_id is non-empty,
     * the hint reads 第N期正在火热进行中 (for N = 12, 第12期正在火热进行中). A null periodInfo, or a status other
     * than 1 with an empty next_period_id, disables the button, hides the hint and paints the
     * background grey.
     */
    private void bindPeriodInfo(
            TTGDetailResp.PeriodInfo periodInfo) {
        if (periodInfo != null) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundDrawable(submitBackground);
            if (periodInfo.status == 1) {
                periodsCommitText.setVisibility(View.GONE);
                return;
            } else if (!TextUtils.isEmpty(periodInfo.next_period_id)) {
                periodsCommitText.setVisibility(View.VISIBLE);
                periodsCommitText.setText("第"
                        + periodInfo.next_period_id + "期正在火热进行中");
                return;
            }
        }
        submitButton.setEnabled(false);
        periodsCommitText.setVisibility(View.GONE);
        submitButton.setBackgroundResource(R.color.text_black_cccccc);
    }

    /**
     * A null poster list leaves the banner's current images untouched.
     */
    private void showBannerImages(
            List<String> goodsPoster) {
        if (banner != null && goodsPoster != null) {
            banner.setImages(goodsPoster);
        }
    }


    /**
     * Rebuilds the module container. A divider goes in before the first item only. Type 1 items
     * become image modules, type 2 items become text modules, and any other type adds nothing. A
     * null or empty list leaves the container empty.
     */
    private void showDetailModules(
            List<DetailImageTextItem> list) {
        this.detailStubContainer.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DetailImageTextItem item = list.get(i);
                DebugLog.debug("TTGDetailActivity", "updateDetailDescModules,type:" + item.type);
                if (i == 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_divide, null);
                    this.detailStubContainer.addView(view);
                }
                if (item.type == 1) {
                    final DetailImageModuleView image = new DetailImageModuleView(
                            this);
                    image.setData(item);
                    // Only the image module in the last position gets recycle() after setData.
                    if (i == list.size() - 1) {
                        image.recycle();
                    }
                    this.detailStubContainer.addView(image);
                } else if (item.type == 2) {
                    DetailTextModuleView module = new DetailTextModuleView(
                            this);
                    module.setData(item);
                    this.detailStubContainer.addView(module);
                }

            }
        }
    }


    /**
     * Fades the top bar's white background with the scroll position. At or below 0 it is fully
     * transparent, up to scrollThreshold the alpha grows linearly, and beyond that it is opaque.
     * With a threshold of 300 and a y of 150, the scale is 0.5 and the alpha 127.5, truncated to
     * 127. With a threshold of 0, every positive y is opaque.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            topBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= scrollThreshold) { //滑动距离不超过阈值时，背景透明度渐变
            float scale = (float) y / scrollThreshold;
            float alpha = (255 * scale);
            topBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {    //超过阈值后设置不透明背景
            topBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Permissions that were missing at the last share attempt; the list is created lazily, and
     * only on Android 6.0 and later.
     */
    private ArrayList<String> permissionsToRequest;

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // Matches the code used in requestPermissionsAndShare. Both permissions are re-checked
        // instead of reading grantResults, so a denial of either one shows the toast instead of
        // the dialog.
        if (requestCode == 18) {
            if (PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                    && PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showShareDialog();
            } else {
                ToastUtils.showGlobalShort("分享失败,请在设置中打开存储和电话权限!");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the schedule view's timer so it does not outlive the page, then dismisses and
        // drops the loading dialog.
        if (scheduleView != null) {
            scheduleView.stopTiming();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
