/*
 * Shows the detail of one warranty card and starts the actions that hang off it. onCreate either
 * sends a logged-out user to login or binds views, asks ManualDownloadPresenter for the card named
 * by the bxk_id extra, and attaches listeners. The presenter answers through the ManualView
 * callbacks: a successful detail load fills detail and bindDetail draws it, while errors switch
 * the load tips view to a retry state. The manual opens as a web page when a manual address
 * exists. Otherwise it is downloaded after a storage permission check and a confirm dialog, with
 * progress shown in loadingDialog, and is then opened as a PDF.
 */
package com.obbetia.irredkey.activity.warranty;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.warranty.api.WarrantyFileHelper;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.activity.warranty.presenter.ManualDownloadPresenter;
import com.obbetia.irredkey.activity.warranty.view.ManualView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.io.File;

public class WarrantyInfoActivity extends BaseActionBarActivity implements ManualView {

    //绑定的view
    Context context;
    private ImageView productPic;
    /**
     * Package-visible because ScaleToWidthTransformation reads this view's width. That width
     * applies to every image the shared transform is used on, including the product picture.
     */
    ImageView invoicePic;
    private ImageView specPic;
    private TextView brandTv;
    private TextView typeTv;
    private TextView modelTv;
    private TextView deviceCodeTv;
    private TextView buyTimeTv;
    private TextView warrantyCycleTv;
    private TextView remainTimeTv;
    private TextView invoiceTv;
    private TextView specificationTv;
    private TextView installBtn;
    private TextView repairBtn;
    private RelativeLayout specificationLayout;
    private RelativeLayout invoiceLayout;
    /**
     * Package-visible so that CallPhoneClickListener can read the number straight from the
     * displayed text.
     */
    TextView afterSalePhoneTv;

    /**
     * The fields below hold the card id (0 when the extra is missing), the loaded detail (null
     * until showManualDetail succeeds), the presenter and a reusable loading dialog. Several are
     * package-visible because listener classes in this package read them.
     */
    LoadTipsView loadTips;

    //数据
    long bxkId;
    //绑定的数据
    WarrantyDetailBean.DataBean detail;
    //发票地址
    String invoiceUrl;

    //处理逻辑
    ManualDownloadPresenter detailPresenter;//处理加载数据和下载

    //loading
    LoadingDialog loadingDialog;

    //dialog监听
    private DialogInterface.OnDismissListener dismissListener = new EmptyDialogCallback(this);
    //图片适配屏幕
    private Transformation scaleTransform = new ScaleToWidthTransformation(this);

    /**
     * Without a login, the activity records its class name in its own intent as jumpClassName and
     * goes to login. It skips all setup, so views, context and presenter stay null. On the
     * logged-in path, context and presenter must exist before loadData, and bindViews must run
     * before loadData because loadData uses loadTips.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先判断是否登录
        if(!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())){
            getIntent().putExtra("jumpClassName",getLocalClassName());
            UIHelper.toLogin(this);
        } else {
            setContentView(R.layout.activity_warranty_info);
            MyApplication.applyScreenOrientation(this);
            setCompatibleFitSystemWindow();
            setWhiteActionBar();
            setTitle(R.string.warranty_card_info_title);
            setRightButtonText(R.string.warranty_card_info_right_title);
            context = this;
            detailPresenter = new ManualDownloadPresenter(this);
            loadingDialog = new LoadingDialog(this);
            bindViews();
            loadData();
            bindListeners();
        }
    }

    //绑定按钮
    private void setRightButtonText(int strId) {
        // mRightButton comes from the base class and is only valid after setRightButton has
        // created or set it up.
        setRightButton(getResources().getString(strId));
        mRightButton.setTextColor(getResources().getColor(R.color.text_black_666666));
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    //初始化绑定控件
    private void bindViews() {
        // Every later step dereferences these views, so this must run right after setContentView.
        productPic = (ImageView) findViewById(R.id.warranty_card_detail_pic);
        invoicePic = (ImageView) findViewById(R.id.warranty_card_detail_invoice_pic);
        specPic = (ImageView) findViewById(R.id.warranty_card_detail_specification_pic);
        brandTv = (TextView) findViewById(R.id.warranty_card_detail_brand_tv);
        typeTv = (TextView) findViewById(R.id.warranty_card_detail_type_tv);
        modelTv = (TextView) findViewById(R.id.warranty_card_detail_model_tv);
        deviceCodeTv = (TextView) findViewById(R.id.warranty_card_detail_device_code_tv);
        buyTimeTv = (TextView) findViewById(R.id.warranty_card_detail_buy_time_tv);
        warrantyCycleTv = (TextView) findViewById(R.id.warranty_card_detail_warrany_cycle_tv);
        remainTimeTv = (TextView) findViewById(R.id.warranty_card_detail_warranty_remain_time_tv);
        invoiceTv = (TextView) findViewById(R.id.warranty_card_detail_invoice_tv);
        specificationTv = (TextView) findViewById(R.id.warranty_card_detail_specification_tv);
        installBtn = (TextView) findViewById(R.id.warranty_card_detail_install_btn);
        repairBtn = (TextView) findViewById(R.id.warranty_card_detail_rapair_btn);
        specificationLayout = (RelativeLayout) findViewById(R.id.warranty_detail_specification_layout);
        invoiceLayout = (RelativeLayout) findViewById(R.id.warranty_detail_invoice_layout);
        afterSalePhoneTv = (TextView) findViewById(R.id.warranty_after_phone_tv);
        loadTips = (LoadTipsView) findViewById(R.id.bxk_load_tips_view);
    }

    //获取数据
    private void loadData() {
        // When the extra is missing, bxkId stays 0 and the request is still sent with 0.
        Intent intent = getIntent();
        if (intent != null) {
            bxkId = intent.getLongExtra("bxk_id", 0);
            DebugLog.debug("warranty_test", "->initData" + bxkId);
        }
        loadTips.setVisibility(View.VISIBLE);
        loadTips.showTips("正在加载中", LoadTipsView.STATUS_LOADING);
        // The reply arrives through showManualDetail or one of the error callbacks, which hide or
        // update the loading tips.
        detailPresenter.loadManualDetail(bxkId);
    }

    //绑定数据
    private void bindDetail() {
        //发票设置
        if (!TextUtils.isEmpty(detail.invoice)) {
            //加载发票
            Picasso.with(context).load(detail.invoice).transform(scaleTransform).placeholder(R.drawable.invoice_pic).error(R.drawable.invoice_pic).into(invoicePic);
            // invoiceUrl is stored only when an invoice exists. The invoice placeholder image is
            // used both while loading and on error.
            this.invoiceUrl = detail.invoice;
        }
        //设置产品图
        if (!TextUtils.isEmpty(detail.product_img)) {
            // A product without an image address gets a fixed no-resource image instead of a
            // network load.
            Picasso.with(context).load(detail.product_img).placeholder(R.drawable.loading_img).transform(scaleTransform).error(R.drawable.load_failed_img).into(productPic);
        } else {
            productPic.setImageResource(R.drawable.no_resource_img);
        }
        //品牌
        brandTv.setText(TextUtils.isEmpty(detail.brand) ? "未知" : detail.brand);
        //型号
        typeTv.setText(TextUtils.isEmpty(detail.type) ? "未知" : detail.type);
        //具体型号
        String modelTxt = context.getResources().getString(R.string.warranty_card_model);
        // Each missing text field falls back to an unknown marker, formatted into the pattern from
        // the string resource.
        modelTv.setText(String.format(modelTxt, TextUtils.isEmpty(detail.model) ? "未知" : detail.model));
        //机器编码
        String gCodeTxt = context.getResources().getString(R.string.warranty_card_device_code);
        // A missing machine code shows a prompt to add one instead of a value.
        deviceCodeTv.setText(String.format(gCodeTxt, TextUtils.isEmpty(detail.gcode) ? "缺失,请点击添加机编码" : detail.gcode));
        //购买日期
        String buyTimeTxt = context.getResources().getString(R.string.warranty_card_buy_time);
        // purchase_date is formatted by DateUtils.parseTimes before it is placed into the pattern.
        buyTimeTv.setText(String.format(buyTimeTxt, DateUtils.parseTimes(detail.purchase_date)));
        //售后电话
        afterSalePhoneTv.setText(TextUtils.isEmpty(detail.aftersale_phone) ? "4000000000" : detail.aftersale_phone);
        //保修周期
        String warrantyCycle = context.getResources().getString(R.string.warranty_card_warranty_cycle);
        // The years suffix is appended after formatting, and only when a warranty value exists.
        if (TextUtils.isEmpty(detail.warranty)) {
            warrantyCycleTv.setText(String.format(warrantyCycle, "未知"));
        } else {
            warrantyCycleTv.setText(String.format(warrantyCycle, detail.warranty) + "年");
        }

        // State -1 marks the warranty as over and state 0 as still valid. Any other value leaves
        // the buttons and remaining-time text as they were.
        switch (detail.warrantyState) {
            case -1: //保修过了
                repairBtn.setText(R.string.warranty_card_one_key_repair);
                installBtn.setText(R.string.warranty_card_one_key_install);
                remainTimeTv.setTextColor(getResources().getColor(R.color.text_black_999999));
                remainTimeTv.setText(R.string.warranty_card_warranty_time_over);
                break;
            case 0: //保修期内
                repairBtn.setText(R.string.warranty_card_one_key_warranty_btn);
                installBtn.setText(R.string.warranty_card_one_key_install);
                remainTimeTv.setTextColor(getResources().getColor(R.color.text_black_666666));
                String strRemain = context.getString(R.string.warranty_card_warranty_remain_time_new);
                if (TextUtils.isEmpty(detail.outdate_days + "")) {
                    remainTimeTv.setText(strRemain + "未知");
                } else {
                    //剩下的保修时间
                    String durationBefore = String.format("<font color='#C02240'>%s</font>", detail.outdate_days);
                    // The font tag renders the day count in red. For example, 30 days shows the
                    // prefix, then a red "30", then the day unit.
                    remainTimeTv.setText(Html.fromHtml(strRemain + durationBefore + "天"));
                }
                break;
        }
    }


    //绑定监听
    private void bindListeners() {
        // Several of these listeners read detail, which is null until a load succeeds, so clicks
        // before then depend on that state.
        specificationLayout.setOnClickListener(new WarrantyInfoSpecificationClickListener(this));
        //设置维修
        repairBtn.setOnClickListener(new WarrantyInfoRepairClickListener(this));
        //设置安装
        installBtn.setOnClickListener(new WarrantyInfoInstallClickListener(this));
        //预览发票
        invoiceLayout.setOnClickListener(new InvoicePreviewClickListener(this));
        //出现这个错误重新加载一下
        loadTips.setLoadTipsOnClickListener(new WarrantyInfoLoadClickListener(this));
        //点击打电话
        afterSalePhoneTv.setOnClickListener(new CallPhoneClickListener(this));
    }

    //点击查看说明书
    final void onSpecificationClick() {
        //点击了查看电子说明书
        MobclickAgent.onEvent(context, "click_warranty_detail_view_specification");
        // manual_url takes priority and opens in the web document screen. A downloadable manual is
        // tried next. Otherwise only a toast is shown.
        if (!TextUtils.isEmpty(detail.manual_url)) {
            Intent intent = new Intent(context, WarrantyDocumentActivity.class);
            intent.putExtra("url", detail.manual_url);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(detail.manual)) {
            //动态权限
            if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 1 is matched in onRequestPermissionsResult, which shows the
                // download dialog once permission is granted, so the flow resumes there.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return;
            }
            showDownloadDialog();
        } else {
            ToastUtils.showGlobalShort("该产品暂时没有电子说明书");
        }
    }

    //显示下载确认对话框
    private void showDownloadDialog() {
        // The positive button hands off to DownloadConfirmListener. The negative button has no
        // listener and just closes the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("当前文档较大,是否继续下载!");
        dialogBuilder.setPositiveButton(R.string.warranty_dialog_ok, new DownloadConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.warranty_dialog_no, null);
        dialogBuilder.show();
    }

    @Override
    public void onRightButtonClicked(View view) {//编辑按钮
        // Opens the add screen in edit mode for this card. Request code 257 ties the result back
        // to onActivityResult.
        Intent intent = new Intent(this, WarrantyAddActivity.class);
        intent.putExtra("cur_model_title", "编辑保修卡");
        intent.putExtra("bxk_id", bxkId);
        intent.putExtra("cur_model", "edit_model"); //编辑模式
        //带返回值的启动
        startActivityForResult(intent, 257);
        MobclickAgent.onEvent(context, "click_warranty_detail_edit", String.valueOf(bxkId));
    }

    //修改了保修卡回来重新请求数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail is reloaded only when the edit screen returns OK for code 257 and a non-zero
        // card id exists.
        if (requestCode == 257 && resultCode == RESULT_OK && !TextUtils.isEmpty(bxkId + "") && bxkId != 0) {
            //重新请求详情数据
            detailPresenter.loadManualDetail(bxkId);
        }
    }

    //打开订单页面
    private void openOrderPage(int serviceId, int serviceType, long bxkId) {
        // Passes the service id, service type and card id to the order screen. Service type 3 is
        // logged as an install event.
        Intent intent = new Intent(context, OrderFrameActivity.class);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("bxkId", bxkId);
        context.startActivity(intent);
        if (3 == serviceType) {
            MobclickAgent.onEvent(context, "click_warranty_install", String.valueOf(bxkId));
        } else if (2 == serviceId) {
            MobclickAgent.onEvent(context, "click_warranty_repair", String.valueOf(bxkId));
        }
    }

    /**********************************请求详情接口回调************************************/
    @Override
    public void showManualDetail(WarrantyDetailBean data) {
        // Both a null response and a response without data show the retry tips. Clicking the tips
        // triggers a reload.
        if (data != null && data.data != null) {
            loadTips.setVisibility(View.GONE);
            detail = data.data;
            bindDetail();
        } else {
            loadTips.setVisibility(View.VISIBLE);
            loadTips.showTips("数据加载错误,请点击重试", LoadTipsView.STATUS_FAILED);
        }
    }

    /**********************************请求详情接口回调************************************/
    @Override
    public void showDetailLoadError() {
        loadTips.setVisibility(View.VISIBLE);
        loadTips.showTips("数据加载错误,请点击重试", LoadTipsView.STATUS_FAILED);
    }

    @Override
    public void showDetailNetworkError() {
        loadTips.setVisibility(View.VISIBLE);
        loadTips.showTips("网络异常,请点击重试", LoadTipsView.STATUS_FAILED);
    }

    @Override
    public void showServiceResult(int serviceId, int serviceType, long bxkId) {
        // All service and manual callbacks close a visible loading dialog first, so it never stays
        // on screen after a result.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        openOrderPage(serviceId, serviceType, bxkId);
    }

    @Override
    public void showManualError(int errorCode) {
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only 2501 and the two region codes show a toast. Any other code just closes the dialog.
        switch (errorCode){
            case 2501:
                ToastUtils.showGlobalShort("未知错误!");
                break;
            case 503001:
            case 20301006:
                ToastUtils.showGlobalShort("当前区域没有可用服务，敬请期待!");
                break;
        }
    }

    @Override
    public void showServiceError() {
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtils.showGlobalShort("网络异常,请稍后再试!");
    }

    @Override
    public void showMessage(String message) {
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtils.showGlobalShort(message);
    }


    @Override
    public void showManualFile(File file) {
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // The downloaded file is handed to WarrantyFileHelper to open as a PDF.
        WarrantyFileHelper.getInstance().openPdf(context, file);
    }

    @Override
    public void showProgress( long cur, long total) {
        // Example: cur 512 and total 1024 give 50.0, shown as 50%. A total of 0 or less shows -1%.
        String progress = String.format("当前下载进度: %2.0f%%",  total > 0 ? ((cur * 1.0 / total) * 100) : -1);
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.setTitle(progress);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, which Android delivers when the request is interrupted, is treated
        // as a denial.
        if (requestCode==1){
            if (grantResults.length == 0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                ToastUtils.showGlobalShort("下载失败,请在设置中开启存储权限!");
            }else{
                showDownloadDialog();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
