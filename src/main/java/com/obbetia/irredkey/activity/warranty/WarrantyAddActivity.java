/*
 * Drives a form for creating or editing a warranty card, backed by a WarrantyDataPresenter that
 * calls back into the WarrantyDataView methods below. Loading runs as a fixed chain: the login
 * check starts the brand request, showBrands asks for the first brand's types, and showTypes runs
 * handleIntentMode, which either fills defaults or requests card details for fillForm. Saving goes
 * through validateForm, which copies the widgets into warrantyObject; an invoice image is uploaded
 * first, and showUploadResult stores its URL before submitWarranty sends the JSON. One
 * LoadingDialog is shared across the chain: steps retitle it while it stays open, and the result
 * or error callbacks dismiss it.
 */
package com.obbetia.irredkey.activity.warranty;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.ScanInitializer;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.photo.SelectPhotoActivity;
import com.obbetia.irredkey.activity.warranty.bean.GlobalWarrantyObject;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBrandBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyTypeBean;
import com.obbetia.irredkey.activity.warranty.api.WarrantyFileHelper;
import com.obbetia.irredkey.activity.warranty.presenter.WarrantyDataPresenter;
import com.obbetia.irredkey.activity.warranty.flag.FlagHolder;
import com.obbetia.irredkey.activity.warranty.view.WarrantyDataView;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.statistics.VUIDHelper;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职责说明：
 * 在单击新增保证卡或者扫描新增保证卡的时候进行
 * 可用于新增保证卡和编辑保证卡
 */
public class WarrantyAddActivity extends BaseActionBarActivity implements WarrantyDataView {
    private TextView titleView;
    private Spinner brandSpinner, typeSpinner;
    private EditText modelInput, gcodeInput, warrantyInput, phoneInput;
    private TextView scanButton;
    TextView purchaseDateView;
    private RelativeLayout submitButton, invoiceLayout;
    private ArrayAdapter<String> typeAdapter;
    ArrayAdapter<String> brandAdapter;
    private List<String> brandNames, typeNames;

    Context context;
    /**
     * Filled by validateForm, and by fillForm for the invoice field. Its fields are sent as-is by
     * submitWarranty and passed to the created-card broadcast.
     */
    GlobalWarrantyObject warrantyObject;//保存表单数据
    WarrantyFileHelper warrantyCache;
    /**
     * Holds the "cur_model" extra and is compared against "normal_click_add_model",
     * "normal_scan_add_model" and "edit_model" in handleIntentMode, fillForm, submitWarranty and
     * showSubmitResult.
     */
    String currentModel;//标识当前是什么mode
    /**
     * Defaults to 0 when the extra is absent. It is sent as bxk_id only in edit mode with a
     * nonzero id.
     */
    private long bxkId;
    /**
     * Maps brand id to display name and is rebuilt on every showBrands. validateForm searches it
     * by value to turn the selected name back into an id.
     */
    HashMap<String, String> brandMap;//存放品牌和品牌名
    private HashMap<String, String> typeMap;//存放产品分类和分类名
    private String modelTitle;// 如果有传入modelTitle就设置title

    /**
     * Set from the photo picker result and read by the upload and by onDestroy's cache delete. It
     * stays "" if no photo was chosen.
     */
    private String imagePath = "";//这里存储用于上传的图片的本地地址
    /**
     * Once true, every later handleIntentMode call takes the defaults branch whatever the mode, so
     * a repeat showTypes rewrites the date, warranty and phone fields.
     */
    boolean dataFilled = false;//用于标记表单是否已完成初始填充
    /**
     * Scan-mode code from the launching intent, used for the first detail query in
     * handleIntentMode.
     */
    private String fullGcode;
    ImageView invoiceImage;
    LoadingDialog loadingDialog;

    private WarrantyDataPresenter presenter;
    /**
     * Taken once at creation, so the date picker always opens on the day the screen was created,
     * not on the date already in the field.
     */
    Calendar calendar;

    /**
     * Views must be found before initAdapters attaches adapters to the spinners. checkLogin comes
     * last because it starts the network chain and wires the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_warranty_add_layout);
        AppManager.getInstance().addActivity(this);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        warrantyCache = WarrantyFileHelper.getInstance();
        calendar = Calendar.getInstance();
        warrantyObject = new GlobalWarrantyObject();
        presenter = new WarrantyDataPresenter(this);
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            currentModel = intent.getStringExtra("cur_model");
            modelTitle = intent.getStringExtra("cur_model_title");
            // A missing extra gives 0, which submitWarranty treats as "no id to send".
            bxkId = intent.getLongExtra("bxk_id", 0);
            fullGcode = intent.getStringExtra("full_gcode");
        }
        if (TextUtils.isEmpty(modelTitle)) {
            setTitle("新增保修卡");
        } else {
            setTitle(modelTitle);
        }
        initViews();
        initAdapters();
        checkLogin();
    }

    /**
     * Each adapter is built over the same list that showBrands and showTypes later clear and
     * refill, so notifyDataSetChanged is enough to refresh a spinner. Both maps and lists start
     * empty, so the spinners show nothing until the presenter answers.
     */
    private void initAdapters() {
        typeMap = new HashMap<>();
        brandNames = new ArrayList<>();
        brandAdapter = new ArrayAdapter<>(context, R.layout.my_spinner_tv_item, brandNames);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(brandAdapter);
        brandMap = new HashMap<>();
        typeNames = new ArrayList<>();
        typeAdapter = new ArrayAdapter<>(context, R.layout.my_spinner_tv_item, typeNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.warranty_add_title_tv);
        brandSpinner = (Spinner) findViewById(R.id.create_warranty_pinpai_input);
        typeSpinner = (Spinner) findViewById(R.id.create_warranty_leixing_input);
        modelInput = (EditText) findViewById(R.id.create_warranty_xinghao_input);
        gcodeInput = (EditText) findViewById(R.id.create_warranty_device_gcode_input);
        purchaseDateView = (TextView) findViewById(R.id.create_warranty_buy_date_input);
        warrantyInput = (EditText) findViewById(R.id.create_warranty_cycle_input);
        phoneInput = (EditText) findViewById(R.id.create_warranty_tell_phone_input);
        invoiceImage = (ImageView) findViewById(R.id.warranty_card_detail_invoice_pic);
        scanButton = (TextView) findViewById(R.id.create_warranty_scan_btn);
        submitButton = (RelativeLayout) findViewById(R.id.create_warranty_submit_btn);
        invoiceLayout = (RelativeLayout) findViewById(R.id.warranty_detail_invoice_layout);


        // The span covers index 1 to 2, which is the '*' in "(*号...", so only the asterisk is
        // drawn as the marker icon.
        String temp = "(*号处为必填信息)";
        SpannableString ss = new SpannableString(temp);
        ss.setSpan(new CenteredImageSpan(this, R.drawable.marker_icon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ss);

    }

    /**
     * 用于检测用户是否登陆
     */
    private void checkLogin() {
        // When the user is not logged in, listeners are never attached and no data is requested.
        // The dialog is created with isFinish set to true.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {//检测用户是否登陆
            showErrorDialog(R.string.warranty_no_login_str, true);
        } else {
            loadBrands();
            setListeners();
        }
    }

    /**
     * The dialog is made non-cancelable here and stays open through loadTypes and
     * handleIntentMode. Only later callbacks dismiss it.
     */
    public void loadBrands() {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle("正在加载品牌列表");
            loadingDialog.show();
        }
        presenter.loadBrands();
    }

    /**
     * Only retitles the dialog and assumes it already exists. showBrands calls it with the first
     * brand's id.
     */
    public void loadTypes(String brandId) {
        loadingDialog.setTitle("正在加载品类列表");
        presenter.loadTypes(brandId);
    }

    /**
     * Runs from showTypes after both lists are loaded, so fillForm can map ids to names. The
     * click-add branch (or any call after a fill) writes defaults and closes the dialog. The scan
     * branch marks the card as QR-sourced before querying by full code, and edit queries by id.
     */
    private void handleIntentMode() {
        //用于检测传入的模式
        if (currentModel.equals("normal_click_add_model") || dataFilled) {
            // Setting the flag here means a later type reload, such as after a brand change, also
            // lands in this branch.
            dataFilled = true;
            purchaseDateView.setText(DateUtils.getDate());
            warrantyInput.setText("1");
            phoneInput.setText("4000000000");
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        } else if (currentModel.equals("normal_scan_add_model")) {
            warrantyObject.is_qrcode = 1;
            queryByFullGcode(fullGcode);
        } else if (currentModel.equals("edit_model")) {
            queryById(bxkId);
        }

    }

    /**
     * 设置界面事件
     */
    private void setListeners() {
        brandSpinner.setOnItemSelectedListener(new WarrantySpinnerSelectListener(this));
        scanButton.setOnClickListener(new ScanCodeClickListener(this));
        invoiceLayout.setOnClickListener(new InvoiceEditClickListener(this));
        purchaseDateView.setOnClickListener(new PurchaseDateClickListener(this));
        submitButton.setOnClickListener(new WarrantySaveClickListener(this));
    }

    /**
     * Scan results return with request code 32, which onActivityResult handles. If the scanner is
     * not ready, init is tried once with the application context before giving up with a toast.
     */
    final void openScanner() {
        if (ScanInitializer.getInstance().isInitialized()) {
            startActivityForResult(CaptureActivity.createIntent(context, true), 32);
        } else {
            ScanInitializer.getInstance().init(MyApplication.getAppContext());
            if (ScanInitializer.getInstance().isInitialized()) {
                startActivityForResult(CaptureActivity.createIntent(context, true), 32);
            } else {
                ToastUtils.showGlobalShort("开启扫描界面失败,请稍后再试!");
            }
        }
    }

    /**
     * Reused across pickPhoto calls and cleared each time, so it holds only the permissions still
     * missing at the moment of the request.
     */
    private ArrayList<String> permissionsToRequest;

    /**
     * On API 23 and above, any missing storage or camera permission is requested under code 18,
     * and onRequestPermissionsResult opens the picker once both are held. Below API 23, or when
     * nothing is missing, the picker opens at once under code 35.
     */
    final void pickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest == null) {
                permissionsToRequest = new ArrayList<>();
            } else {
                permissionsToRequest.clear();
            }
            if (!PermissionsManager.getInstance().hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionsToRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (!PermissionsManager.getInstance().hasPermission(this, "android.permission.CAMERA")) {
                permissionsToRequest.add("android.permission.CAMERA");
            }
            // For example, if only the camera is missing, the array is
            // ["android.permission.CAMERA"] and the picker is not opened yet.
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 18);
            } else {
                UIHelper.forwardTargetActivityForResult(context, SelectPhotoActivity.class, null, 35);
            }
        } else {
            UIHelper.forwardTargetActivityForResult(context, SelectPhotoActivity.class, null, 35);
        }
    }

    /**
     * Sends the file at imagePath. A successful upload continues in showUploadResult, which
     * submits the card, so the invoice URL is in place before the form is sent.
     */
    final void uploadInvoice() {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("正在上传发票图片");
            loadingDialog.show();
        }
        presenter.uploadImage(new File(imagePath));
    }

    /**
     * Called from showDetail. It first selects the spinner entries, then fills the text fields,
     * then in edit or scan mode locks every field that already has a value.
     */
    private void fillForm(WarrantyDetailBean.DataBean warrantyData) {

        if (warrantyObject != null) {
            String brandId, typeId;
            // The first two characters of full_gcode are read as brand and type ids, matching how
            // validateForm joins them. For example, "32AB" gives brand "3" and type "2", so this
            // works only while both ids are one character long.
            if (!TextUtils.isEmpty(warrantyData.full_gcode)) {
                String full_gcode = warrantyData.full_gcode;
                brandId = full_gcode.substring(0, 1);
                typeId = full_gcode.substring(1, 2);
            } else if (!TextUtils.isEmpty(warrantyData.product_brand_id) && !TextUtils.isEmpty(warrantyData.product_type_id)) {
                brandId = warrantyData.product_brand_id;
                typeId = warrantyData.product_type_id;
            } else {
                // With no code and no ids, the lookups use brand "0" and type "1". If those keys
                // are absent, the name is null and no spinner entry matches.
                brandId = "0";
                typeId = "1";
            }
            String brandName = brandMap.get(brandId);
            String typeName = typeMap.get(typeId);
            // The loop does not stop at a match, so if a name repeats, the last matching index is
            // selected.
            for (int i = 0; i < brandNames.size(); i++) {
                if (brandNames.get(i).equals(brandName)) {
                    brandSpinner.setSelection(i);
                }
            }
            for (int i = 0; i < typeNames.size(); i++) {
                if (typeNames.get(i).equals(typeName)) {
                    typeSpinner.setSelection(i);
                }
            }

            String model = warrantyData.model;
            modelInput.setText(TextUtils.isEmpty(model) ? "" : model);
            String gcode = warrantyData.gcode;
            gcodeInput.setText(TextUtils.isEmpty(gcode) ? "" : gcode);
            String warranty = warrantyData.warranty;
            warrantyInput.setText(TextUtils.isEmpty(warranty) ? "" : warranty);
            String aftersale_phone = warrantyData.aftersale_phone;
            phoneInput.setText(TextUtils.isEmpty(aftersale_phone) ? "" : aftersale_phone);
            // A non-empty invoice URL is kept in warrantyObject so a resubmit without a new photo
            // still sends it. Otherwise it is reset to "".
            String invoice = warrantyData.invoice;
            if (!TextUtils.isEmpty(invoice)) {
                warrantyObject.invoice = invoice;
                Picasso.with(context).load(invoice).placeholder(R.drawable.invoice_pic).into(invoiceImage);
            } else {
                warrantyObject.invoice = "";
                invoiceImage.setImageResource(R.drawable.invoice_pic);
            }
            // A value of 0 or less falls back to the current date from DateUtils.getDate.
            long purchase_date = warrantyData.purchase_date;
            purchaseDateView.setText(purchase_date > 0 ? DateUtils.parseTimes(warrantyData.purchase_date) : DateUtils.getDate());
            dataFilled = true;
                /*这里需要对1.扫描界面新增和编辑界面进行区分*/

            if (currentModel.equals("edit_model") || warrantyObject.is_qrcode == 1) {
                // A spinner stays enabled only when it has no selection, so a card read from a
                // scan or from the server cannot change fields already filled in.
                brandSpinner.setEnabled(TextUtils.isEmpty((String) brandSpinner.getSelectedItem()));
                typeSpinner.setEnabled(TextUtils.isEmpty((String) typeSpinner.getSelectedItem()));
                modelInput.setEnabled(TextUtils.isEmpty(modelInput.getText().toString()));
                gcodeInput.setEnabled(TextUtils.isEmpty(gcodeInput.getText().toString()));
                // The date stays locked when the server gave one or when the field already shows
                // text.
                if (warrantyData.purchase_date > 0 || !TextUtils.isEmpty(purchaseDateView.getText().toString().trim())) {
                    purchaseDateView.setEnabled(false);
                } else {
                    purchaseDateView.setEnabled(true);
                    purchaseDateView.setText(DateUtils.getDate());
                }
                // Warranty and phone are editable only when both the server value and the field
                // are empty, and then they are seeded with "1" and the fixed default phone.
                if (TextUtils.isEmpty(warrantyData.warranty) && TextUtils.isEmpty(warrantyInput.getText().toString().trim())) {
                    warrantyInput.setEnabled(true);
                    warrantyInput.setText("1");
                } else {
                    warrantyInput.setEnabled(false);
                }
                if (TextUtils.isEmpty(warrantyData.aftersale_phone) && TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    phoneInput.setEnabled(true);
                    phoneInput.setText("4000000000");
                } else {
                    phoneInput.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32 is the scan request from openScanner, and 35 is the photo pick from pickPhoto or the
        // permission callback. Any other code is ignored.
        if (requestCode == 32) { //扫描保证卡结果
            if (resultCode == RESULT_OK) {
                String full_gcode = data.getStringExtra("full_gcode");
                // Sets the QR flag before the query so fillForm applies the field locking to this
                // scanned card.
                warrantyObject.is_qrcode = 1;
                queryByFullGcode(full_gcode);
            }

        } else if (requestCode == 35) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    DebugLog.debug("path", path);
                    // The new local path replaces any earlier one, and loadInvoiceImage previews
                    // it in invoiceImage.
                    imagePath = path;
                    loadInvoiceImage();
                }
            }
        }
    }

    /**
     * Reuses the dialog already open from loading, and the answer arrives in showDetail or its
     * error callbacks.
     */
    private void queryByFullGcode(String full_gcode) {
        if (loadingDialog != null) {
            loadingDialog.setTitle("正在查询保修卡信息");
        }
        presenter.loadDetail(full_gcode);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * If the dialog is still open from the upload, only the title changes. Otherwise it is shown
     * without a new title, so it keeps whatever title was last set. The results arrive in
     * showSubmitResult, showSubmitError or showSubmitFailure.
     */
    final void submitWarranty() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.setTitle("正在提交保修卡数据");
            } else {
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
        // Every value comes from warrantyObject, so validateForm must have run first. bxk_id is
        // added only in edit mode with a nonzero id, which turns the create into an update of that
        // card.
        JSONObject params = new JSONObject();

        try {
            params.put("gcode", warrantyObject.gcode);
            params.put("brand", warrantyObject.brand);
            params.put("type", warrantyObject.type);
            params.put("purchase_date", warrantyObject.purchase_date);
            params.put("invoice", warrantyObject.invoice);
            params.put("warranty", warrantyObject.warranty);
            params.put("full_gcode", warrantyObject.full_gcode);

            params.put("aftersale_phone", warrantyObject.aftersale_phone);
            params.put("model", warrantyObject.model);
            params.put("is_qrcode", warrantyObject.is_qrcode);
            params.put("vuid", VUIDHelper.getVUID());
            params.put("product_brand_id", warrantyObject.product_brand_id);
            params.put("product_type_id", warrantyObject.product_type_id);
            if ((bxkId != 0) && (currentModel.equals("edit_model"))) {
                params.put("bxk_id", bxkId);
            }
            DebugLog.debug("create_warranty_params", warrantyObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if building the JSON threw, in which case params holds only the keys put
        // before the failure.
        presenter.createWarranty(params);
    }

    /**
     * Edit mode loads the card by the id from the intent, and the result also goes to showDetail.
     */
    private void queryById(long bxkId) {
        if (loadingDialog != null) {
            loadingDialog.setTitle("正在查询保修卡信息");
        }
        presenter.loadDetailById(bxkId);
    }


    //检测并获取表单数据
    final boolean validateForm() {
        // Maps the spinner name back to its id by scanning brandMap values. The first entry with
        // an equal value wins. If no entry matches, the earlier brand fields in warrantyObject
        // stay as they were.
        String brand = (String) brandSpinner.getSelectedItem();
        if (!TextUtils.isEmpty(brand)) {
            for (Map.Entry<String, String> entry : brandMap.entrySet()) {
                if (brand.equals(entry.getValue())) {
                    warrantyObject.product_brand_id = entry.getKey();
                    warrantyObject.brand = entry.getValue();
                    break;
                }
            }
        } else {
            ToastUtils.showGlobalShort("请重新进入获取品牌列表");
            return false;
        }

        // Works the same way as the brand lookup, using typeMap.
        String type = (String) typeSpinner.getSelectedItem();
        if (!TextUtils.isEmpty(type)) {
            for (Map.Entry<String, String> entry : typeMap.entrySet()) {
                if (type.equals(entry.getValue())) {
                    warrantyObject.product_type_id = entry.getKey();
                    warrantyObject.type = entry.getValue();
                    break;
                }
            }
        } else {
            ToastUtils.showGlobalShort("请尝试切换列表获取品类");
            return false;
        }

        if (!TextUtils.isEmpty(modelInput.getText().toString())) {
            warrantyObject.model = modelInput.getText().toString();
        } else {
            ToastUtils.showGlobalShort("请输入型号!");
            return false;
        }
        // The trimmed code is joined after the two ids. For example, brand "3", type "2" and gcode
        // "AB" give full_gcode "32AB".
        if (!TextUtils.isEmpty(gcodeInput.getText().toString())) {
            warrantyObject.gcode = gcodeInput.getText().toString().trim();
            warrantyObject.full_gcode = warrantyObject.product_brand_id + warrantyObject.product_type_id + warrantyObject.gcode;
        } else {
            ToastUtils.showGlobalShort("请输入机编码!");
            return false;
        }
        if (!TextUtils.isEmpty(purchaseDateView.getText().toString())) {

            // The field text must be in yyyy-MM-dd form. The Date is turned into Unix seconds, so
            // 1970-01-02 at local midnight in UTC gives 86400.
            Date date = DateUtils.parseDate(purchaseDateView.getText().toString(), "yyyy-MM-dd");
            warrantyObject.purchase_date = date.getTime() / 1000;
        } else {
            ToastUtils.showGlobalShort("请选择日期!");
            return false;
        }

        // An empty field falls back to "1". Only the exact text "0" is rejected, and any other
        // text is stored as typed.
        String warranty = warrantyInput.getText().toString().trim();
        if (TextUtils.isEmpty(warranty)) {
            warrantyObject.warranty = "1";
        } else {
            if (warranty.equals("0")) {
                ToastUtils.showGlobalShort("保修期不能为0");
                return false;
            }
            warrantyObject.warranty = warranty;
        }
        // An empty phone field is replaced by the same fixed default used when the form is seeded.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            warrantyObject.aftersale_phone = "4000000000";
        } else {
            warrantyObject.aftersale_phone = phoneInput.getText().toString();
        }
        return true;
    }

    final void showDatePicker() {
        // The chosen date goes to WarrantyDatePickedListener, which is given this activity.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new WarrantyDatePickedListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Opens or retitles the dialog and loads the picked file into invoiceImage, cropped to the
     * view's current size. InvoiceImageLoadCallback receives the load result.
     */
    private void loadInvoiceImage() {
        if (loadingDialog != null) {
            loadingDialog.setTitle("正在处理图片");
            if (!loadingDialog.isShowing()) {
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

        }
        Picasso.with(context).load(new File(imagePath))
                .resize(invoiceImage.getWidth(), invoiceImage.getHeight()).centerCrop().placeholder(R.drawable.invoice_pic).error(R.drawable.invoice_pic).into(invoiceImage,
                new InvoiceImageLoadCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the image stored at imagePath through the cache helper when the screen is
        // destroyed, including when no photo was picked and the path is "".
        warrantyCache.deleteFile(imagePath);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the focused view and the event go to isShouldHideKeyboard, and the
        // keyboard is hidden when it returns true. The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //弹出消息提示框
    public void showErrorDialog(int messageId, final boolean isFinish) {
        // The positive button gets a FinishOnDismissListener built with isFinish. Login, list and
        // detail failures pass true.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.warranty_dialog_ok, new FinishOnDismissListener(this, isFinish));
        builder.show();

    }

    @Override
    public void showUploadResult(WarrantyCreateBean warrantyCreateBean) {
        // Stores the server URL of the uploaded invoice before the same dialog goes on to the
        // submit step.
        warrantyObject.invoice = warrantyCreateBean.url;
        //再稍后再提交到服务器上
        submitWarranty();
    }

    @Override
    public void showUploadError(int code) {
        loadingDialog.dismiss();
        // Codes 2501, 1501, 1502, 201001 and 201002 choose their own toast messages. Any other
        // code gets the generic upload-failed toast.
        switch (code) {
            case 2501:
                ToastUtils.showGlobalShort("还没有上传发票图片!");
                break;
            case 1501:
            case 1502:
            case 201001:
            case 201002:
                ToastUtils.showGlobalShort("服务器异常,请稍后再试");
                break;
            default:
                ToastUtils.showGlobalShort("图片上传失败");
                break;

        }
    }

    @Override
    public void showUploadFailure(int statuesCode, String msg) {
        loadingDialog.dismiss();
        ToastUtils.showGlobalShort(R.string.network_error);
    }

    /**
     * Brand results replace the map and the list together, then the type request is chained for
     * the first brand. A null bean or null data does nothing, and the dialog stays open.
     */
    @Override
    public void showBrands(WarrantyBrandBean warrantyBrandBean) {
        if (warrantyBrandBean != null && warrantyBrandBean.data != null) {
            brandMap.clear();
            brandNames.clear();
            List<WarrantyBrandBean.DataBean> dataBeans = warrantyBrandBean.data;
            for (int i = 0; i < dataBeans.size(); i++) {
                WarrantyBrandBean.DataBean dataBean = dataBeans.get(i);
                brandMap.put(dataBean.product_brand_id, dataBean.product_brand);
                brandNames.add(dataBean.product_brand);
            }
            brandAdapter.notifyDataSetChanged();
            // The first brand's types load first, which matches the spinner's default selection at
            // index 0.
            loadTypes(dataBeans.get(0).product_brand_id);
        }

    }

    /**
     * Rebuilds typeMap and typeNames the same way, then continues with handleIntentMode. A null
     * bean or null data stops the chain, and the dialog stays open.
     */
    @Override
    public void showTypes(WarrantyTypeBean warrantyTypeBean) {
        if (warrantyTypeBean != null && warrantyTypeBean.data != null) {
            typeMap.clear();
            typeNames.clear();
            List<WarrantyTypeBean.DataBean> dataBeans = warrantyTypeBean.data;
            for (int i = 0; i < dataBeans.size(); i++) {
                WarrantyTypeBean.DataBean dataBean = dataBeans.get(i);
                typeMap.put(dataBean.product_type_id, dataBean.product_type);
                typeNames.add(dataBean.product_type);
            }
            typeAdapter.notifyDataSetChanged();
            handleIntentMode();
        }
    }

    /**
     * A failed type list makes the form unusable, so both failure paths show a dialog created with
     * isFinish set to true.
     */
    @Override
    public void showTypesError(int code) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showErrorDialog(R.string.get_list_failed, true);
    }

    @Override
    public void showTypesFailure(int statuesCode, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showErrorDialog(R.string.network_error, true);
    }

    /**
     * The dialog is dismissed before the data is checked. A null bean or null data gives only a
     * toast and leaves the form as it is.
     */
    @Override
    public void showDetail(WarrantyDetailBean warrantyDetailBean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (warrantyDetailBean != null && warrantyDetailBean.data != null) {
            DebugLog.debug("WarrantyAddActivity", warrantyDetailBean.data.toString());
            fillForm(warrantyDetailBean.data);
        } else {
            ToastUtils.showGlobalShort("处理数据异常");
        }
    }

    /**
     * Both detail failure paths log the code or status and open a dialog created with isFinish set
     * to true.
     */
    @Override
    public void showDetailError(int code) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DebugLog.debug("WarrantyAddActivity", "getWarrantyInfoFail code->" + code);
        showErrorDialog(R.string.get_brand_failed, true);
    }

    @Override
    public void showDetailFailure(int statuesCode, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DebugLog.debug("WarrantyAddActivity", "getWarrantyInfoError statueCode->" + statuesCode + ", msg->" + msg);
        showErrorDialog(R.string.network_error, true);
    }


    @Override
    public void showSubmitResult(WarrantyCreateBean warrantyCreateBean) {
        loadingDialog.dismiss();
        // The broadcast carries warrantyObject as validateForm and the upload left it.
        warrantyCache.sendCreatedBroadcast(context, warrantyObject);
        // Edit mode posts a FlagHolder event and returns RESULT_OK. Click-add only returns
        // the result, and scan mode opens the card list instead.
        if (currentModel.equals("edit_model")) {
            EventBus.getDefault().post(new FlagHolder(true));
            setResult(RESULT_OK);
        } else if (currentModel.equals("normal_click_add_model")) {
            setResult(RESULT_OK);
        } else {
            EventBus.getDefault().post(new FlagHolder(true));
            startActivity(new Intent(context, BxkListActivity.class));
        }
        finish();
    }

    @Override
    public void showSubmitError(int code) {
        loadingDialog.dismiss();
        DebugLog.debug("WarrantyAddActivity", "submitInfoFail code->" + code);
        // Only 20801001 and 20801003 show a message. Any other code just closes the dialog and is
        // logged.
        switch (code) {
            case 20801001:
                ToastUtils.showGlobalShort(R.string.warranty_exist);
                break;
            case 20801003:
                ToastUtils.showGlobalShort(R.string.parameters_miss);
                break;
        }
    }

    @Override
    public void showSubmitFailure(int statuesCode, String msg) {
        loadingDialog.dismiss();
        DebugLog.debug("WarrantyAddActivity", "submitInfoError statueCode->" + statuesCode + ", msg->" + msg);
        ToastUtils.showGlobalShort(R.string.network_error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 17, only the first grant result is checked, and openScanner runs when it is
        // granted.
        if (requestCode == 17) {
            // 请求被中断时结果数组为空，按未授权处理
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showGlobalShort("开启相机权限失败,请在设置中开启!");
            } else {
                openScanner();
            }
        } else if (requestCode == 18) {
            // For request 18, both permissions are checked again through PermissionsManager
            // instead of reading grantResults. This covers the case where only one of the two was
            // requested.
            if (PermissionsManager.getInstance().hasPermission(this, "android.permission.CAMERA")
                    && PermissionsManager.getInstance().hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                UIHelper.forwardTargetActivityForResult(context, SelectPhotoActivity.class, null, 35);
            } else {
                ToastUtils.showGlobalShort("开启权限失败,请在设置中开启相机和存储权限!");
            }
        }
        // The base class is called after the local handling for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
