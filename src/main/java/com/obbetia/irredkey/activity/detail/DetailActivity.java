/*
 * Shows one service's detail page. onCreate reads the service id from the intent, and initViews
 * binds the views, shows the loading state and starts the detail request. bindDetail then pushes
 * the parsed response into the banner, title, comments, description modules and price header.
 * Clicks are delegated to listener objects built with this activity. Login results return through
 * onActivityResult, which refreshes the cart count, and a ShoppingCarResp event on EventBus makes
 * the page close on its next resume.
 */
package com.obbetia.irredkey.activity.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.detail.widget.CommentView;
import com.obbetia.irredkey.activity.detail.widget.DetailBanner;
import com.obbetia.irredkey.activity.detail.widget.DetailImageModuleView;
import com.obbetia.irredkey.activity.detail.widget.DetailLayoutHelper;
import com.obbetia.irredkey.activity.detail.widget.DetailTextModuleView;
import com.obbetia.irredkey.activity.detail.widget.FlowLayout;
import com.obbetia.irredkey.activity.detail.widget.GoodsSelectDialog;
import com.obbetia.irredkey.activity.detail.widget.GradationScrollView;
import com.obbetia.irredkey.activity.detail.widget.MiaoshaItemView;
import com.obbetia.irredkey.activity.detail.widget.NoScrollListView;
import com.obbetia.irredkey.activity.detail.widget.PriceDetailView;
import com.obbetia.irredkey.activity.detail.widget.ScrollViewContainer;
import com.obbetia.irredkey.activity.detail.widget.ShareDialog;
import com.obbetia.irredkey.activity.detail.widget.SinglePriceView;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.shoppingcar.widget.NetCueDialog;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.DetailImageTextItem;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务详情页
 */
public class DetailActivity extends BaseSwipeBackActivity
        implements GradationScrollView.ScrollViewListener {

    /**
     * Set only by a bindDetail call whose response has code 0 and non-null data; null until then.
     */
    DetailResp.DetailData detailData;

    /**
     * Scroll distance over which onScrollChanged fades the top bar to opaque white; while it is 0,
     * any positive scroll shows the bar fully opaque and no division happens.
     */
    int scrollThreshold;
    RelativeLayout topBarLayout;
    private ImageView backButton;
    private ImageView shareButton;

    private ScrollViewContainer pageContainer;   // 详情页，最外层的容器

    GradationScrollView upperScrollView;  // 上部可以滚动的区域
    DetailBanner banner;

    private RelativeLayout commentHeaderLayout;

    private TextView commentCountView;
    private TextView goodPercentView;
    private TextView commentMoreView;
    private FlowLayout commentTagsLayout;
    private CommentView firstCommentView;

    private LinearLayout descContainer;
    private NoScrollListView descListView;
    private Button submitButton;
    private RelativeLayout bottomLayout;
    private RelativeLayout addShoppingCarContainer;

    LinearLayout addShoppingCarLayout;  // 加入购物车
    GoodsSelectDialog dialog = null;// 商品选择弹出框
    NetCueDialog cartButtonHelper;
    TextView cartCountView;
    TextView goShoppingCarView;// 前往购物车按钮

    /**
     * Kept at 1 when the intent has no service_id extra or an empty one.
     */
    int serviceId = 1;
    private FrameLayout titlePriceContainer;
    private TextView serviceTitleView;
    private LinearLayout priceMoreLayout;
    private TextView introductionView;
    /**
     * Read by showShareDialog and buildCartJson through its data field; bindDetail does not assign
     * it, it only sets detailData.
     */
    DetailResp detailResp;
    /**
     * Reused between share attempts and refilled on each check with only the permissions still
     * missing.
     */
    private ArrayList<String> permissionsToRequest;
    boolean isRefreshing;
    /**
     * Set by onEventMainThread and acted on in onResume.
     */
    private boolean needFinish;

    LoadTipsView loadTipsView;
    LinearLayout upperContainer;
    View placeholderView;
    private MiaoshaItemView miaoshaItemView;
    TextView lackGoodView;  // 缺货
    /**
     * Set by onActivityResult when a login started with request code 1 succeeds.
     */
    boolean cartChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The custom top bar is used instead of the action bar.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // A missing or empty extra keeps the default id; a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        String serviceIdStr = getIntent().getStringExtra("service_id");
        if (null != serviceIdStr && !serviceIdStr.isEmpty()) {
            DebugLog.debug("DetailActivity", "onCreate,serviceId:" + serviceIdStr);
            serviceId = Integer.valueOf(serviceIdStr);
        }

        // Views must be bound before the margin change below reads titlePriceContainer's layout
        // params.
        initViews();

        DetailLayoutHelper.adjustLayout(this, titlePriceContainer);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titlePriceContainer.getLayoutParams();
        // The negative top margin is a quarter of the helper's layout height, pulling the title
        // and price block up into the space above it; a height of 800 px gives a margin of -200
        // px.
        params.setMargins(0, -DetailLayoutHelper.getLayoutHeight(this) / 4, 0, 0);
        titlePriceContainer.setLayoutParams(params);

        bindClickListeners();

        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // ShoppingCarResp events.
        EventBus.getDefault().register(this);
    }

    /**
     * Looks up every view first, because the three steps that follow (loading state, click
     * listeners, detail request) read the bound fields.
     */
    public void initViews() {
        topBarLayout = (RelativeLayout) findViewById(R.id.ll_detail_topbar);
        backButton = (ImageView) findViewById(R.id.iv_good_detai_back);
        shareButton = (ImageView) findViewById(R.id.iv_good_detai_share);

        pageContainer = (ScrollViewContainer) findViewById(R.id.sv_page_container);
        cartButtonHelper = new NetCueDialog(this);

        upperScrollView = (GradationScrollView) findViewById(R.id.upper_scrollview);
        banner = (DetailBanner) findViewById(R.id.detail_banner);
        titlePriceContainer = (FrameLayout) findViewById(R.id.ll_title_price_outer);
        upperContainer = (LinearLayout) findViewById(R.id.upper_container);
        placeholderView = findViewById(R.id.placeholder);

        miaoshaItemView = (MiaoshaItemView) findViewById(R.id.view_miaosha_item);

        serviceTitleView = (TextView) findViewById(R.id.tv_service_title);
        priceMoreLayout = (LinearLayout) findViewById(R.id.ll_price_more_detail);

        introductionView = (TextView) findViewById(R.id.tv_subhead_name);

        commentHeaderLayout = (RelativeLayout) findViewById(R.id.comment_header_line);

        commentCountView = (TextView) findViewById(R.id.tv_comment_number);
        goodPercentView = (TextView) findViewById(R.id.tv_comment_good_percent);
        commentMoreView = (TextView) findViewById(R.id.tv_comment_more);
        commentTagsLayout = (FlowLayout) findViewById(R.id.detail_comment_gridview);
        firstCommentView = (CommentView) findViewById(R.id.cv_first_comment);

        descContainer = (LinearLayout) findViewById(R.id.ll_detail_stub);
        descListView = (NoScrollListView) findViewById(R.id.nlv_detail_desc_imgs);
        submitButton = (Button) findViewById(R.id.btn_submit);
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_detail);

        // 底部布局
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_good_detail_bottom);
        addShoppingCarContainer = (RelativeLayout) findViewById(R.id.rl_add_shopping_car);
        addShoppingCarLayout = (LinearLayout) findViewById(R.id.ll_add_shopping_car);
        cartCountView = (TextView) findViewById(R.id.tv_good_count_detail);
        goShoppingCarView = (TextView) findViewById(R.id.tv_go_shopping_car);
        lackGoodView = (TextView) findViewById(R.id.tv_lack_good);

        showLoadingState();
        bindClickListeners();
        loadDetail();

        // PriceWidthLayoutListener receives this activity and is called on global layout changes
        // of the cart count view's tree.
        cartCountView.getViewTreeObserver().addOnGlobalLayoutListener(new PriceWidthLayoutListener(this));
    }

    /**
     * Removes existing tags first, so a repeated bind replaces the strip rather than appending to
     * it. The 15dp dimension serves as the top padding, as both vertical and horizontal spacing,
     * and negated as the bottom padding.
     */
    private void showServiceTags(List<String> tags) {
        commentTagsLayout.removeAllViews();

        int paddingLeft = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        int paddingTop = (int) getResources().getDimension(R.dimen.dimen_15dp);
        int paddingRight = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        int paddingBottom = (int) -getResources().getDimension(R.dimen.dimen_15dp);

        commentTagsLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        commentTagsLayout.setVerticallSpace(paddingTop);
        commentTagsLayout.setHorizeontalSpace(paddingTop);

        float tagTextSize = getResources().getDimension(R.dimen.text_size_s13);
        // TextView.setTextSize(float) reads its argument in scaled units, not pixels, so the pixel
        // dimension is converted back first.
        tagTextSize = DimensUtils.px2Dp(DetailActivity.this, tagTextSize);

        int tagPaddingLeft = (int) getResources().getDimension(R.dimen.DIMEN_32PX);
        int tagPaddingRight = (int) getResources().getDimension(R.dimen.DIMEN_32PX);
        int tagHeight = (int) getResources().getDimension(R.dimen.my_wl_image_height);

        // Every index is passed on; addServiceTag itself drops blank entries.
        for (int i = 0; i < tags.size(); i++) {
            addServiceTag(tags, tagTextSize, tagPaddingLeft, tagPaddingRight, tagHeight, i);
        }
    }

    /**
     * Adds only the tag at the given index. Entries that are empty after trimming are skipped, but the
     * untrimmed text is what gets displayed.
     */
    private void addServiceTag(List<String> tags, float tagTextSize, int tagPaddingLeft, int tagPaddingRight, int tagHeight, int index) {
        String commentName = tags.get(index);
        if (TextUtils.isEmpty(commentName.trim())) {
            return;
        }

        TextView tagView = new TextView(DetailActivity.this);
        tagView.setText(commentName);
        tagView.setHeight(tagHeight);
        tagView.setBackgroundResource(R.drawable.bg_comment_shape);
        tagView.setTextColor(getResources().getColor(R.color.black_666666));
        tagView.setPadding(tagPaddingLeft, 0, tagPaddingRight, 0);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(tagTextSize);

        commentTagsLayout.addView(tagView);
    }

    /**
     * Each listener is constructed with this activity. View.setOnClickListener replaces any
     * earlier listener, so a repeated call leaves one click listener per standard view.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new BackClickListener(this));

        shareButton.setOnClickListener(new DataLoadedClickListener(this));

        priceMoreLayout.setOnClickListener(new PriceDetailClickListener(this));

        commentHeaderLayout.setOnClickListener(new CommentClickListener(this));

        submitButton.setOnClickListener(new BookClickListener(this));

        addShoppingCarLayout.setOnClickListener(new AddToCartClickListener(this));

        goShoppingCarView.setOnClickListener(new ShoppingCarClickListener(this));

        loadTipsView.setLoadTipsOnClickListener(new BottomTabClickListener(this));

        pageContainer.setOnSelectBottomViewListener(new BottomViewSelectListener(this));

        miaoshaItemView.setOnMiaoshaFinishListener(new MiaoshaItemSelectListener(this));
    }

    /**
     * From API 23 the storage and phone-state permissions are checked at runtime. If either is
     * missing, only the missing ones are requested and sharing waits for
     * onRequestPermissionsResult; otherwise, and on older releases, the share dialog opens at
     * once.
     */
    final void checkPermissionsAndShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                // Request code 18 must match the case handled in onRequestPermissionsResult.
                this.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 18);
                return;
            }
        }

        showShareDialog();
    }

    /**
     * Passes the whole detail data to the dialog, so detailResp must be set before sharing.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(DetailActivity.this);
        shareDialog.setData(detailResp.data);
        shareDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {
        // Both permissions are re-checked instead of reading grantResults, so the dialog opens
        // only when both are now held, including one granted on an earlier attempt.
        switch (requestCode) {
            case 18:
                final boolean phoneAllowed =
                        PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE);
                final boolean storageAllowed =
                        PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (phoneAllowed && storageAllowed) {
                    showShareDialog();
                } else {
                    ToastUtils.showGlobalShort("分享失败,请在设置中打开存储和电话权限!");
                }
                break;
        }
        // Other request codes skip the switch and go straight to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Caps the badge text: 120 shows as 99+, 99 shows as 99, and zero or a negative count is
     * printed as is.
     */
    void updateCartCount(int shoppingcartNumber) {
        if (shoppingcartNumber > 99) {
            cartCountView.setText("99+");
        } else {
            cartCountView.setText("" + shoppingcartNumber);
        }
    }

    /**
     * Shrinks the badge from 1.5 times to normal size over 500 ms; without pivot arguments the
     * scale is anchored at the view's top-left corner.
     */
    final void playCartAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f);
        animation.setDuration(500);
        cartCountView.startAnimation(animation);
    }

    /**
     * Posts one cart item as a JSON body built from the current detail data;
     * AddToCartResponseHandler receives the reply along with this activity.
     */
    final void addToCart() {
        String cartInsertUrl = ApiRequestFactory.shoppingCartInsertRequest().getUrl();

        JSONObject cartItemJson = buildCartJson();

        StringEntity cartItem = null;
        try {
            cartItem = new StringEntity(cartItemJson.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        DebugLog.debug("DetailActivity", cartInsertUrl);
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), cartInsertUrl, cartItem,
                "application/json", new AddToCartResponseHandler(this));
    }

    /**
     * Maps detailResp.data onto the cart fields. sd_id is always 0, the quantity is always 1 and
     * the item is always marked selected. A JSONException stops filling at the failing key, and
     * the fields already put are returned.
     */
    private JSONObject buildCartJson() {
        JSONObject cartItemJson = new JSONObject();
        try {
            DetailResp.DetailData data = detailResp.data;
            cartItemJson.put("service_id", data.service_id);
            cartItemJson.put("service_name", data.title);
            cartItemJson.put("sd_id", 0);
            cartItemJson.put("real_price", data.real_price);
            cartItemJson.put("origin_price", data.origin_price);
            cartItemJson.put("unit", data.unit);
            cartItemJson.put("service_thumbnail", data.service_thumbnail);
            cartItemJson.put("service_num", 1);
            cartItemJson.put("is_selected", 1);
            cartItemJson.put("user_upper_service", data.user_upper_service);

            cartItemJson.put("activity_type", detailResp.data.activity_type);
            cartItemJson.put("product_type_id", detailResp.data.product_type_id);
            cartItemJson.put("product_brand_id", detailResp.data.product_brand_id);

            // Same city preference that loadDetail sends, but here the default is an empty string.
            String cityCode = LogPreferences.getInstance().getString("current_location_cityid", "");
            cartItemJson.put("region_code", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cartItemJson;
    }

    /**
     * Returns the login state at once. When logged out it also opens the captcha login screen,
     * whose result comes back to onActivityResult with the same request code.
     */
    boolean checkLoginForResult(int requestCode) {
        boolean isLogin = UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo());

        if (!isLogin) {
            Intent intentLogin = new Intent(this, CoocaaCaptchaLoginActivity.class);
            startActivityForResult(intentLogin, requestCode);
        }
        return isLogin;
    }

    /**
     * After any returned activity, re-reads the login state. With a user logged in, the badge is
     * shown again; code 0 replays the go-to-cart click and code 1 marks the cart as changed. The
     * cart count is queried whether or not login succeeded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean loginResult = UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo());

        if (loginResult) {
            cartCountView.setVisibility(View.VISIBLE);
            if (0 == requestCode) {
                goShoppingCarView.performClick();
            } else if (1 == requestCode) {
                cartChanged = true;
            }
        }
        queryCartCount();
    }

    /**
     * Requests the cart total; ShoppingCarCountResponseHandler receives the reply along with this
     * activity.
     */
    final void queryCartCount() {
        String reqUrl = ApiRequestFactory.shoppingCartTotalRequest().getUrl();
        DebugLog.debug("DetailActivity", "queryShoppingCarCount fullUrl = " + reqUrl);

        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), reqUrl, null,
                "application/json", new ShoppingCarCountResponseHandler(this));
    }

    /**
     * Hides the page and both bars so only the tips view shows; bindDetail falls back here when a
     * response cannot be bound.
     */
    private void showLoadingState() {
        loadTipsView.setVisibility(View.VISIBLE);
        pageContainer.setVisibility(View.GONE);

        topBarLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showLoadingState and registers a ScrollLayoutListener on the banner's global layout
     * events; each call adds another one.
     */
    final void showContentState() {
        loadTipsView.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);

        topBarLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
    }

    /**
     * Gives the banner a 3:2 width-to-height ratio; a 1080 px wide screen gives 720 px, and the
     * product is taken before the integer division.
     */
    final void adjustBannerHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int bannerHeight = screenWidth * 2 / 3;

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = bannerHeight;
        banner.setLayoutParams(params);
    }

    /**
     * Switches the tips view to its loading icon. Requests the detail for serviceId and the stored
     * city id, sending the default text "null" when no city is stored.
     */
    public void loadDetail() {
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);

        String currentLocationCityid = LogPreferences.getInstance().getString("current_location_cityid", "null");
        String serviceDetailUrl = ApiRequestFactory.serviceDetailRequest(serviceId, currentLocationCityid).getUrl();
        DebugLog.debug("DetailActivity", serviceDetailUrl);

        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), serviceDetailUrl,
                null, "application/json", new DetailDataResponseHandler(this));
    }

    /**
     * The same BooleanSerializer is registered for Boolean and boolean because Gson matches
     * adapters by exact type. Any parse failure is logged and yields null, which bindDetail treats
     * as a failed response.
     */
    public DetailResp parseDetailResp(String json) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
        gsonBuilder.registerTypeAdapter(boolean.class, serializer);
        Gson g = gsonBuilder.create();

        DetailResp data = null;
        try {
            data = g.fromJson(json, DetailResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Binds only a response with code 0 and non-null data; anything else, including null from
     * parseDetailResp, returns the page to its loading state.
     */
    void bindDetail(DetailResp detailResp) {
        if (detailResp != null && detailResp.code == 0 && detailResp.data != null) {
            DetailResp.DetailData data = detailResp.data;
            this.detailData = data;

            setBannerImages(data.poster_list);

            serviceTitleView.setText(data.title);

            commentCountView.setText("评价(" + data.comment_count + ")");

            // The stored rate is divided by 100 before the percent sign is appended.
            String goodPercent = "好评率" + data.comment_good_percent / 100 + "%";
            goodPercentView.setText(goodPercent);

            showServiceTags(data.comment_top_list);

            firstCommentView.setData(data.comment_first_item);

            addDescModules(data.service_detail_list);

            // Cleared before addHeaderView adds a header, so rebinding shows one header instead of
            // stacking them.
            titlePriceContainer.removeAllViews();
            // A price list takes priority: the cart layout is set up only when price_detail is
            // empty and s_type is 101.
            if (data.price_detail.size() > 0) {
                // 显示价格列表
                priceMoreLayout.setVisibility(View.VISIBLE);
            } else {
                if (data.s_type == 101) {
                    // 隐藏底部布局，显示加入购物车按钮
                    addShoppingCarContainer.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    // A new dialog is made on each such bind and shared with miaoshaItemView;
                    // onDestroy releases the last one.
                    dialog = new GoodsSelectDialog(this);
                    miaoshaItemView.goodsDialog = dialog;
                    // Zero or less stock, or a per-user limit of zero or less, shows the shortage
                    // label and greys the add-to-cart button.
                    if (data.total_number <= 0 || data.user_upper_service <= 0) {
                        lackGoodView.setVisibility(View.VISIBLE);
                        addShoppingCarLayout.setBackgroundResource(R.color.text_black_cccccc);
                    }
                    // The badge stays hidden for guests until onActivityResult shows it after a
                    // login.
                    if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
                        cartCountView.setVisibility(View.GONE);
                    } else {
                        updateCartCount(data.shoppingcart_number);
                    }
                }
            }

            if (!TextUtils.isEmpty(data.introduction)) {
                introductionView.setText(data.introduction);
                introductionView.setVisibility(View.VISIBLE);
            }

            addHeaderView(data);

            bindMiaosha(data);

            // 统计代码
            Map map = new HashMap();
            map.put("s_type", "" + data.s_type);
            map.put("p_category", data.p_category);
            map.put("s_type_p_category", data.s_type + data.p_category);
            MobclickAgent.onEvent(this, "page_detail_service_type", map);
        } else {
            showLoadingState();
        }
    }

    private void bindMiaosha(DetailResp.DetailData data) {
        // Only activity_type 1 binds miaoshaItemView; other types leave it as the layout defines
        // it.
        if (data != null && data.activity_type == 1) {
            miaoshaItemView.bind(data, serviceId);
        }
    }

    /**
     * More than one second_service entry selects PriceDetailView; a null or single-entry list gets
     * SinglePriceView. Both receive serviceId.
     */
    private void addHeaderView(DetailResp.DetailData data) {
        if (data.second_service != null && data.second_service.size() > 1) {
            PriceDetailView headerView = new PriceDetailView(DetailActivity.this);
            headerView.bindData(data, serviceId);
            titlePriceContainer.addView(headerView);
        } else {
            SinglePriceView headerView = new SinglePriceView(DetailActivity.this);
            headerView.bind(data, serviceId);
            titlePriceContainer.addView(headerView);
        }
    }

    private void setBannerImages(List<String> posters) {
        // A null banner or poster list leaves the banner unchanged.
        if (null != banner && null != posters) {
            banner.setImages(posters);
        }
    }

    /**
     * Rebuilds the description in list order: a divider goes before the first item, type 1 adds an
     * image module and type 2 a text module. Other types add nothing, and a null list leaves the
     * container empty.
     */
    private void addDescModules(List<DetailImageTextItem> descImages) {
        descContainer.removeAllViews();

        if (null != descImages) {
            for (int i = 0; i < descImages.size(); i++) {
                DetailImageTextItem imageTextItem = descImages.get(i);
                DebugLog.debug("DetailActivity", "updateDetailDescModules,type:" + imageTextItem.type);

                if (0 == i) {
                    // 第一个需要添加一条分隔线
                    View divideView = LayoutInflater.from(this).inflate(R.layout.view_divide, null);
                    descContainer.addView(divideView);
                }
                if (imageTextItem.type == 1) {  // 图片模块
                    DetailImageModuleView imgView = new DetailImageModuleView(this);
                    imgView.setData(imageTextItem);

                    // recycle is called only on an image module in the last position.
                    int lastIndex = descImages.size() - 1;
                    if (i == lastIndex) {
                        imgView.recycle();
                    }
                    descContainer.addView(imgView);
                } else if (imageTextItem.type == 2) { // 文字模块
                    DetailTextModuleView textView = new DetailTextModuleView(this);
                    textView.setData(imageTextItem);

                    descContainer.addView(textView);
                }
            }
        }
    }

    /**
     * Any ShoppingCarResp on the bus marks the page to close; the close waits until onResume.
     */
    public void onEventMainThread(ShoppingCarResp event) {
        needFinish = true;
    }

    /**
     * Alpha rises linearly with the scroll offset. With scrollThreshold 400, y = 100 gives scale
     * 0.25 and alpha 63 after truncation. At or past the threshold the bar is solid white, and at
     * or above the top it is transparent.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (y <= 0) {
            topBarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= scrollThreshold) {
            float scale = (float) y / scrollThreshold;
            float alpha = (255 * scale);
            topBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            topBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needFinish) {
            // Passing 0 as the enter animation and no_slide_exit as the exit replaces the default
            // transition.
            finish();
            overridePendingTransition(0, R.anim.no_slide_exit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // The dialog has its own EventBus registration, released here together with the reference.
        if (dialog != null) {
            dialog.unregisterEventBus();
            dialog = null;
        }
    }
}
