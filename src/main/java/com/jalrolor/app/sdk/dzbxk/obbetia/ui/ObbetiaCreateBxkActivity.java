/*
 * An Android screen for creating or editing a warranty card from a form with brand and type
 * spinners, model, code, purchase date, after-sale phone, warranty years and an invoice image. A
 * card parsed from the launch or scan URI fills the views, and the spinner listeners and
 * validateInput copy the user's edits back into bill. A picked invoice is written to a shared temp
 * file; onActivityResult sets needLoadFapiao, and onResume posts a delayed handler message that
 * starts LoadFapiaoTask to shrink and show it. Saving runs validateInput, then SubmitBillTask
 * posts the card as JSON and stores the returned card through the content resolver.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.utils.FileUtils;
import com.jalrolor.app.common.utils.SizeFormatter;
import com.jalrolor.app.common.utils.ToastUtils;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.ApiUrls;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.model.CachedAspectRatioImageView;
import com.jalrolor.app.sdk.dzbxk.model.ServiceResult;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.DateUtils;
import com.shwy.jalrolor.utils.AsyncTaskCompat;
import com.shwy.jalrolor.utils.AsyncTaskUtils;
import com.shwy.jalrolor.utils.LogUtils;
import com.shwy.jalrolor.utils.StreamUtils;
import com.shwy.jalrolor.utils.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONObject;

public class ObbetiaCreateBxkActivity extends MyBaseCenterTitleActivity implements View.OnClickListener {
	static final String TAG = "CreateBxkActivity";
	private EditText modelInput, gcodeInput, wyInput, phoneInput;
	CachedAspectRatioImageView fapiaoImage;
	private TextView fapiaoView;
	
	/**
	 * bill is the card being edited, and every form field reads from or writes to it; scannedBill
	 * holds the card parsed from a scan result or from a launch URI that carries a load parameter.
	 */
	BaoxiuCard bill, scannedBill;
	//取自二维码的load参数，为"remote"时在onResume中加载远程保修卡
	private String loadMode  = "url";

	TextView buyDateView;
	Calendar calendar;
	
	private View fapiaoLayout;
	
	String[] brandNames, typeNames;
	private Spinner brandSpinner, typeSpinner;
	
	private LoadFapiaoTask loadFapiaoTask;
	private SubmitBillTask submitTask;
	
	/**
	 * Set only when the picker returns with the temp file present. It is cleared when
	 * LoadFapiaoTask finishes or is cancelled, or by the handler if the file has gone, and it is
	 * kept across recreation through the instance state.
	 */
	private boolean needLoadFapiao = false;

	/**
	 * One fixed file in the external storage root, shared by the picker output, LoadFapiaoTask,
	 * validateInput, the invoice viewer and SubmitBillTask.
	 */
	File billTempFile;
	
	private Handler handler;
	
	/**
	 * Also used as the message code on handler, so removeMessages(REQUEST_BILL) clears only
	 * pending invoice loads.
	 */
	public static final int REQUEST_BILL = 1;
	public static final int REQUEST_PHOTO = 2;
	/**
	 * Set to REQUEST_BILL by tapping the image, or to the raw item index chosen in dialog 5;
	 * pickFapiao passes it straight to startActivityForResult.
	 */
	int pendingRequestCode = -1;
	
	
	/**
	 * True when the parsed card already has a bxkId; after a successful save it selects opening
	 * the card list instead of the new card's views.
	 */
	private boolean editMode = false;
	
	public ObbetiaCreateBxkActivity() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to the current time and is replaced by bill.buyDate in initViews when that
		// value is above -1.
		calendar = Calendar.getInstance();
		brandNames = BxkHelper.getInstance().getBrandEnNames();;
		typeNames = BxkHelper.getInstance().getTypeNames();
		setContentView(R.layout.obbetia_activity_create_bxk);
		handler = new FapiaoHandler(this);
		// Must run before initViews, which checks and may delete billTempFile.
		initBillTempFile();
		initViews();
		// initViews has already dereferenced bill, so bill must be set before onCreate reaches
		// this point.
		if (TextUtils.isEmpty(bill.bxkId)) {
			setTitle(R.string.title_add_bxk);
		} else {
			setTitle(R.string.title_edit_bxk);
		}
		
		// After recreation the temp file may hold an invoice picked before the restart, so it is
		// kept along with the flag; on a fresh start a leftover file is deleted so an old invoice
		// cannot pass validation or be uploaded.
		if (savedInstanceState != null) {
			needLoadFapiao = savedInstanceState.getBoolean("mNeedLoadFapiao", false);
			LogUtils.debug(TAG, "onCreate() savedInstanceState != null, restore mNeedLoadFapiao=" + needLoadFapiao);
		} else {
			if (billTempFile.exists()) {
				billTempFile.delete();
			}
		}
		
		if (TextUtils.isEmpty(DzbxkSdk.getInstance().userKey)) {
			ToastUtils.show(activityContext, activityContext.getString(R.string.no_token));
			return;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		

		LogUtils.debug(TAG, "onResume() mNeedLoadFapiao=" + needLoadFapiao + ", mBillTempFile=" + billTempFile);
		// removeMessages comes first so only one load is pending. The 500 ms delay lets the screen
		// finish resuming, and onPause removes the message if the user leaves before it fires.
		if (needLoadFapiao) {
			LogUtils.debug(TAG, "onResume() removeMessages REQUEST_BILL, sendEmptyMessage REQUEST_BILL");
			handler.removeMessages(REQUEST_BILL);
			handler.sendEmptyMessageDelayed(REQUEST_BILL, 500);
		}
		
		// The remote load needs a user key, so a "remote" mode with no key stays pending for a
		// later resume.
		if (!TextUtils.isEmpty(DzbxkSdk.getInstance().userKey) && loadMode.equals("remote")) {
			loadMode = "none";
			loadRemoteBill();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		LogUtils.debug(TAG, "onPause() removeMessages REQUEST_BILL");
		handler.removeMessages(REQUEST_BILL);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.debug(TAG, "onSaveInstanceState() save mNeedLoadFapiao=" + needLoadFapiao);
		outState.putBoolean("mNeedLoadFapiao", needLoadFapiao);
	}
	
	private void initBillTempFile() {
		File cacheFile = Environment.getExternalStorageDirectory();
		billTempFile = new File(cacheFile, ".billTemp");
	}
	
	final void initViews() {

		// View lookup and adapter setup run only once, guarded by modelInput, so initViews can be
		// called again just to refill the fields from bill.
		if (modelInput == null) {
			modelInput = (EditText) findViewById(R.id.xinghao_input);
			gcodeInput = (EditText) findViewById(R.id.gcode_input);
			buyDateView = (TextView) findViewById(R.id.buy_date_input);
			buyDateView.setOnClickListener(this);
			phoneInput = (EditText) findViewById(R.id.bxphone_input);
			wyInput = (EditText) findViewById(R.id.wy_input);
			fapiaoLayout=findViewById(R.id.fapiao_layout);
			fapiaoView = (TextView) findViewById(R.id.fapiao_view);
			fapiaoImage = (CachedAspectRatioImageView) findViewById(R.id.fapiao_input);
			fapiaoView.setOnClickListener(this);
			fapiaoImage.setOnClickListener(this);
			findViewById(R.id.menu_scan).setOnClickListener(this);
			findViewById(R.id.button_save).setOnClickListener(this);
			brandSpinner = (Spinner) findViewById(R.id.pinpai_input);
			typeSpinner = (Spinner) findViewById(R.id.leixing_input);

			// 建立Adapter并且绑定数据源
			ArrayAdapter<String> brandAdapter = new ArrayAdapter<String>(activityContext, android.R.layout.simple_spinner_item, brandNames);
			//设置下拉列表的风格
			brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//将adapter 添加到spinner中
			brandSpinner.setAdapter(brandAdapter);
			
			ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(activityContext, android.R.layout.simple_spinner_item, typeNames);
			//设置下拉列表的风格
			typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//将adapter 添加到spinner中
			typeSpinner.setAdapter(typeAdapter);
			
			//添加事件Spinner事件监听  
			brandSpinner.setOnItemSelectedListener(brand_OnItemSelectedListener);
			typeSpinner.setOnItemSelectedListener(type_OnItemSelectedListener);
		}
		

		// Linear search for the stored name; if no entry matches, the spinner selection is left as
		// it is.
		if (!TextUtils.isEmpty(bill.brand)) {
			for(int i=0;i<brandNames.length;i++){
				if(brandNames[i].equals(bill.brand)){
					brandSpinner.setSelection(i);
					break;
				}
			}
	    }

		if (!TextUtils.isEmpty(bill.type)) {
			for(int i=0;i<typeNames.length;i++){
				if(typeNames[i].equals(bill.type)){
					typeSpinner.setSelection(i);
					break;
				}
			}
		}
		
		modelInput.setText(bill.model);
		gcodeInput.setText(bill.gcode);
		phoneInput.setText(bill.afterSalePhone);
		wyInput.setText(bill.warrantyYears);
		
		// A card with an invoice URL shows the remote image; otherwise the placeholder is restored
		// and any temp file is deleted, so validateInput will then demand a newly picked invoice.
		if (!TextUtils.isEmpty(bill.invoice)) {
			fapiaoImage.loadImage(bill.invoice);
			fapiaoView.setVisibility(View.VISIBLE);
		} else {
			fapiaoImage.reset();
			fapiaoImage.setImageResource(R.drawable.fapiao_input);
			fapiaoView.setVisibility(View.GONE);
			if (billTempFile.exists()) {
				billTempFile.delete();
			}
		}
		
		// -1 or lower means no stored date, and the calendar keeps its current value.
		if (bill.buyDate > -1) {
			calendar.setTimeInMillis(bill.buyDate);
		}
		
		buyDateView.setText(BxkHelper.DATE_FORMAT.format(calendar.getTime()));
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both tasks touch this activity's views and fields in their callbacks, so they are
		// stopped here.
		AsyncTaskUtils.cancelIfRunning(loadFapiaoTask);
		AsyncTaskUtils.cancelIfRunning(submitTask);

		LogUtils.debug(TAG, "onDestroy() mNeedLoadFapiao=" + needLoadFapiao + ", mBillTempFile=" + billTempFile);
		fapiaoImage.setImageBitmap(null);
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Case 5 lists the bill operations; the tapped item's index becomes pendingRequestCode, so
		// index 1 matches REQUEST_BILL and starts the picker for the temp file.
		switch(id) {
		
		case 5:
			
			DialogInterface.OnClickListener ll = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					pendingRequestCode = which;
					pickFapiao();
				}
			};
			
			AlertDialog.Builder billOpsDialog = new AlertDialog.Builder(activityContext)
			.setItems(getResources().getStringArray(R.array.bill_op_items), ll );
			billOpsDialog.setNegativeButton(R.string.cancel_bn, null );
			dialog = billOpsDialog.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	@Override
	protected boolean checkIntent(Intent intent) {
		Uri scannedUri  = intent.getData();
		// Only URIs whose string starts with "app" are parsed; any other intent leaves bill
		// untouched and still returns true.
		if (scannedUri != null && scannedUri.toString().startsWith("app")) {
			bill = BxkHelper.parseUri(scannedUri);
			editMode = !TextUtils.isEmpty(bill.bxkId);
			//开始解析load参数
			String mode =scannedUri.getQueryParameter("load");
			if(!TextUtils.isEmpty(mode)){
				loadMode = mode;
				scannedBill = bill;
			
			}
		}
		return true;
	}
	
	
	/**
	 * Checks in order brand, type, model, code, date, invoice; the first failure shows one toast
	 * and returns false. Model and code are copied into bill as they are checked, so they change
	 * even when a later check fails. On success fullGcode is brand code + type code + typed code,
	 * e.g. "AB" + "01" + "123" gives "AB01123".
	 */
	private boolean validateInput() {
		
		boolean checkInput = false;
		StringBuilder gcode = new StringBuilder();
		
		if (TextUtils.isEmpty(bill.brand)) {
			DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.text_input_please) + activityContext.getString(R.string.text_pinpai));
		}else{
			gcode.append(BxkHelper.getInstance().getBrandCode(bill.brand));
			if (TextUtils.isEmpty(bill.type)) {
				DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.text_input_please) + activityContext.getString(R.string.text_leixing));
			}else{
				gcode.append(BxkHelper.getInstance().getTypeCode(bill.type));

				bill.model = modelInput.getText().toString().trim();
				if (TextUtils.isEmpty(bill.model)) {
					DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.text_input_please) + activityContext.getString(R.string.text_xinghao));
				}
				else{
					bill.gcode = gcodeInput.getText().toString().trim();
					if (TextUtils.isEmpty(bill.gcode)) {
						DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.hint_gcode));
					}else{
						//购买日期不能晚于今天
						if(DateUtils.compareDates(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"), DateUtils.getToday(), "yyyy-MM-dd")==1){
							DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.date_mustless_sysdate_tip));
						}
						else{
							gcode.append(bill.gcode);
							bill.fullGcode = gcode.toString();
							bill.buyDate = calendar.getTimeInMillis();
							bill.afterSalePhone = phoneInput.getText().toString().trim();
							bill.warrantyYears = wyInput.getText().toString().trim();
							
							
							// With a remote invoice, saving is blocked only while its cached file
							// is known but not yet on disk; without one, a picked temp file is
							// required.
							if (!TextUtils.isEmpty(bill.invoice)) {
								if (fapiaoImage.getCachedFile() == null || fapiaoImage.getCachedFile().exists()) {
									checkInput = true;
								} else {
									DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.msg_wait_load_fapiao));
								}
							} else if (!billTempFile.exists()) {
								DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.msg_empty_fapiao));
							}else{
								checkInput = true;
							}
														
						}				
					}					
				}				
			}		
		}		

		return checkInput;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.buy_date_input) {
			showDatePicker();
		} else if (viewId == R.id.button_save) {
			boolean checkInputStatus = validateInput();
			if (checkInputStatus) {
				startSubmit();
			}
		} else if (viewId == R.id.fapiao_view) {
			// A freshly picked temp file takes priority over the cached remote image, which is
			// opened only when its load status is 2 and its file exists.
			if (billTempFile.exists()) {
				BxkHelper.openImage(activityContext, billTempFile);
			} else if (fapiaoImage.getLoadStatus() == 2 && fapiaoImage.getCachedFile().exists()) {
				BxkHelper.openImage(activityContext,fapiaoImage.getCachedFile());
			}
		} else if (viewId == R.id.menu_scan) {
			//开始打开扫描界面哦
			startActivityForResult(CaptureActivity.createIntent(activityContext, true),REQUEST_PHOTO);
		} else if (viewId == R.id.fapiao_input) {
			pendingRequestCode = REQUEST_BILL;
			pickFapiao();
		}
	}
	
	final void pickFapiao() {
	    // Dialog 1000 is shown when external storage is not mounted, because the picker output
	    // goes to a file there.
	    if (!DzbxkSdk.getInstance().isExternalStorageMounted()) {
			showDialog(1000);
		} else {
			Intent pickImageIntent = null;
			if (pendingRequestCode == REQUEST_BILL) {
			    // Only REQUEST_BILL gets a pick intent, whose output is billTempFile.
			    pickImageIntent = FileUtils.buildPickIntent(Uri.fromFile(billTempFile));
			}
			startActivityForResult(pickImageIntent, pendingRequestCode);
		}
	}
	
	
	private void showDatePicker() {
		DatePickerDialog dp = new DatePickerDialog(activityContext, 
				new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Month is zero-based as in Calendar, and the hour and minute already in calendar
				// are kept, so they reach bill.buyDate unchanged.
				calendar.set(year, monthOfYear, dayOfMonth);
				buyDateView.setText(BxkHelper.DATE_FORMAT.format(calendar.getTime()));
			}
			
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dp.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug(TAG, "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);
		
		// Cancelled or failed results skip both branches and go straight to super.
		if (resultCode == RESULT_OK) {
			// Only the flag is set here; the actual load waits for the handler message posted by
			// onResume, which the platform calls after this method. The return also skips super
			// for this code.
			if (REQUEST_BILL == requestCode) {
				if (billTempFile.exists()) {
					needLoadFapiao = true;
				}
				return;
				} 
			else if (REQUEST_PHOTO == requestCode) {
				// A scan updates scannedBill and loadMode but not bill; if the load parameter is
				// "remote", the next onResume starts the remote load.
				Uri scannedUri  = data != null ? data.getData() : null;
				if (scannedUri != null && scannedUri.toString().startsWith("app")) {
					scannedBill = BxkHelper.parseUri(scannedUri);
					//开始解析load参数
					String mode =scannedUri.getQueryParameter("load");
					if(!TextUtils.isEmpty(mode)){
						loadMode = mode;
						
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	final void startLoadFapiao() {
		// Cancels any earlier load first so only one task rewrites the temp file; dialog 10008
		// stays up until the task ends.
		AsyncTaskUtils.cancelIfRunning(loadFapiaoTask);
		
		showDialog(10008);
		loadFapiaoTask = new LoadFapiaoTask();
		loadFapiaoTask.execute();
	}
	
	private void startSubmit() {
		AsyncTaskUtils.cancelIfRunning(submitTask);
		showDialog(10008);
		submitTask = new SubmitBillTask();
		submitTask.execute();
	}
	
	/**
	 * Makes at most two attempts. Each decodes the temp file sampled to fit 720x1080, overwrites
	 * it at quality 80, recycles that bitmap and decodes the smaller file again for display. An
	 * OutOfMemoryError or IOException moves to the next attempt; after two failures it returns
	 * false.
	 */
	private class LoadFapiaoTask extends AsyncTaskCompat<Void, Void, Boolean> {
		private Bitmap bitmap = null;
		@Override
		protected Boolean doInBackground(Void... params) {
			LogUtils.warning(TAG, "LoadFapiaoTask doInBackground()");
			for (int i=0; i<2; i++) {
				if (isCancelled()) return false;
				try {
					LogUtils.debug(TAG, "updateBillAvatorTempLocked file.size = " + SizeFormatter.format(billTempFile.length()));
					bitmap = FileUtils.decodeSampledBitmap(billTempFile, 720, 1080);      
					FileUtils.saveBitmap(bitmap, billTempFile, 80);
			
					LogUtils.debug(TAG, "updateBillAvatorTempLocked mBillTempFile.size = " + SizeFormatter.format(billTempFile.length()));
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
			
					bitmap = BitmapFactory.decodeFile(billTempFile.getAbsolutePath());
					return true;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					LogUtils.warning(TAG, "updateBillAvatorTempLocked oom " + e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
					LogUtils.warning(TAG, "updateBillAvatorTempLocked oom " + e.getMessage());
				}
			}
			return false;
			
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			LogUtils.warning(TAG, "LoadFapiaoTask onPostExecute()");
			removeDialog(10008);
			// The flag is cleared on every outcome, so onResume will not start the load again.
			needLoadFapiao = false;
			if (success) {
				if (!bitmap.isRecycled()) {
					fapiaoImage.setImageBitmap(bitmap);
					// The new bitmap replaces bill.thumbnail, and the old one is recycled only
					// when it is a different bitmap that is not already recycled.
					if (bill.thumbnail != bitmap) {
						if (bill.thumbnail != null && !bill.thumbnail.isRecycled()) {
							bill.thumbnail.recycle();
						}
						bill.thumbnail = bitmap;
					}
					
					fapiaoView.setVisibility(View.VISIBLE);
				} else {
					LogUtils.error(TAG, "LoadFapiaoTask onPostExecute() mBillTempBitmap.isRecycled()");
				}
			} else {
			
				ToastUtils.show(activityContext, "发票解析OutOfMemoryError");
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			LogUtils.warning(TAG, "LoadFapiaoTask onCancelled()");
			dismissDialog(10008);
			// Clearing the flag here as well stops a later resume from restarting a cancelled
			// load.
			needLoadFapiao = false;
		}
		
	}
	
	

    private class SubmitBillTask extends AsyncTaskCompat<String, Void, ServiceResult> {


    	@Override
    	protected ServiceResult doInBackground(String... params) {
    		// The returned result starts as a fresh ServiceResult and is replaced by the parsed
    		// response or filled in by the catch block.
    		ServiceResult result = new ServiceResult();
    		
			InputStream inputStream = null;
    		try {
    			JSONObject jsonObject = new JSONObject();
    			
    			// Empty when neither a temp file nor a cached image with load status 2 exists; the
    			// temp file wins when both are present.
    			String base64 = "";
    			if (billTempFile.exists()) {
    				base64 = FileUtils.readText(billTempFile);
    			} else if (fapiaoImage.getLoadStatus() == 2) {
    				if (fapiaoImage.getCachedFile().exists()) {
    					base64 = FileUtils.readText(fapiaoImage.getCachedFile());
    				}
    			}
    			// Both an empty value and the literal text "null" count as missing and are
    			// replaced by the device ID.
    			if(TextUtils.isEmpty(bill.devVuid)|| bill.devVuid.equals("null")){
    				bill.devVuid = getImei();
    			}
    			jsonObject.put("fullgcode", 	bill.fullGcode)
    					.put("token", 			DzbxkSdk.getInstance().userKey)
    					.put("buy_date", 		bill.buyDate)
    					.put("pinpai", 			bill.brand)
    					.put("leixing", 		bill.type)
    					.put("xinghao", 		bill.model)
    					.put("gcode", 			bill.gcode)
    					.put("wy", 	bill.warrantyYears)
    					.put("after_salephone", bill.afterSalePhone)
    					.put("is_qrcode", bill.isQrcode)
    					.put("dev_vuid", 		bill.devVuid)
    					.put("imgstr", 			base64);
    					// bxkid is always sent, as an empty string for a new card.
    					if(!TextUtils.isEmpty(bill.bxkId)){
    						jsonObject.put("bxkid", bill.bxkId);
    					}
    					else{
    						jsonObject.put("bxkid", "");
    					}
    			
    			String requestUrl = ApiUrls.getCreateCardUrl();
    			
    			inputStream = StreamUtils.post(requestUrl, "para", jsonObject.toString(), null);
    			String reponseString = StreamUtils.readStream(inputStream);
    			result = ServiceResult.parseArray(reponseString);
    			
    			// Success from the server alone is not enough: a missing data array or a first
    			// card with bxkUuid of 0 or less turns the result into code 0 with an empty
    			// message.
    			if (result.isSuccess()) {
    				if (result.dataArray != null) {
    					BaoxiuCard card = BaoxiuCard.fromJson(result.dataArray.getJSONObject(0));
    					LogUtils.error(TAG, "" + card.bxkUuid);
    					if (card.bxkUuid > 0) {
    						bill = card;
    						// On success bill becomes the server's card; if the local insert fails
    						// the result stays successful but its message is blanked.
    						if (!bill.insert(activityContext.getContentResolver(), (ContentValues) null)) {
    							result.msg ="";
    						}
    					} else {
    						result.code = 0;
    						result.msg = "";
    					}
    				} else {
    					result.code = 0;
    					result.msg = "";
    				}
    			}
    		} catch (Exception e) {
    		    e.printStackTrace();
    		    result.code = -1;
    		    // An exception without a message is reported by its name.
    		    String errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
                if(errorMsg.contains("Unable to resolve host")){
                    errorMsg = activityContext.getResources().getString(R.string.bxk_str_checkNetwork);
                } 
                result.msg = errorMsg;
    		} finally {
    			// Runs on every path, including exceptions, and is reached with a null stream when
    			// the post itself failed.
    			StreamUtils.closeQuietly(inputStream);
    		}
    		return result;
    	}
    	
    	@Override
    	protected void onPostExecute(ServiceResult result) {
    		super.onPostExecute(result);
    		removeDialog(10008);
    		// The message is shown for both success and failure; on failure the screen stays open
    		// so the user can correct and retry.
    		DzbxkSdk.getInstance().showToast(result.msg);
    		if (result.isSuccess()) {
    			// A new card opens both the notification view and the card view; an edited card
    			// opens the card list instead.
    			if (!editMode) {
    				LogUtils.debug(TAG, "callService SERVICE_TYPE_REMOTE");
    				BxkHelper.openBxk(activityContext, BxkHelper.TYPE_NOTIFICATION, bill);
    				BxkHelper.openBxk(activityContext, BxkHelper.TYPE_VIEW, bill);
    			} else {
    			    DzbxkSdk.openBxkList(activityContext);
    			}
    			finish();
    		}
    	}
    	
    	@Override
    	protected void onCancelled() {
    		super.onCancelled();
    		removeDialog(10008);
    	}
    }
    
    
    private void loadRemoteBill() {
        TaskRunner.startTask(new BxkSubmitCallback(this));
    }
    final String getImei() {
        TelephonyManager tm = (TelephonyManager) activityContext.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = tm.getDeviceId();
        
        return IMEI;
    }
    
    /**
     * The spinners are the only source of bill.brand and bill.type, which validateInput reads.
     */
    private OnItemSelectedListener brand_OnItemSelectedListener= new OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			bill.brand =  parent.getItemAtPosition(position).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    	
    };
    private OnItemSelectedListener type_OnItemSelectedListener= new OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			bill.type =  parent.getItemAtPosition(position).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    	
    };
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each press outside the focused edit text the keyboard is hidden, and the event is
		// still passed on to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}
   
	/**
	 * Bound to the main looper so startLoadFapiao, which shows a dialog and creates the task, runs
	 * on the UI thread.
	 */
	private class FapiaoHandler extends Handler {

		public FapiaoHandler(Context context) {
			super(context.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REQUEST_BILL) {
				// The flag is checked again because the load may have finished or been cancelled
				// after the message was queued; if the temp file is gone, the flag is simply
				// cleared.
				if (!needLoadFapiao) {
					return;
				}
				if (billTempFile.exists()) {
					startLoadFapiao();
				} else {
					needLoadFapiao = false;
				}
			}
		}
	}
}
