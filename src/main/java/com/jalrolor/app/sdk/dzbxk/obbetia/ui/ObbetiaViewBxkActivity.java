/*
 * Shows one saved card read from the launching intent's URI and offers actions on it. checkIntent
 * parses the card, and onCreate fills the layout through bindViews. onClick opens the invoice
 * image, the manual, or the install, repair and maintenance screens through BxkHelper. The edit
 * menu item reopens the card in create mode unless it was recorded more than 90 days ago. A PDF
 * manual is opened from local storage when present, and otherwise fetched by UsageDownloadTask.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.model.CachedAspectRatioImageView;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.DateUtils;
import com.shwy.jalrolor.utils.TaskRunner;

import java.io.File;
import java.util.Calendar;

public class ObbetiaViewBxkActivity extends MyBaseCenterTitleActivity implements View.OnClickListener{
	BaoxiuCard bxkRecord;//保修卡的值
	private TextView brandView, modelView, typeView, gcodeView, warrantyView, phoneView, invoiceView, buyDateView, statusView, usageView;
	private CachedAspectRatioImageView avatarView;
	private CachedAspectRatioImageView invoiceImageView;
	/**
	 * Starts at the current time, and bindViews moves it to buyDate only when one is set, so a
	 * card without a buy date shows today's date.
	 */
	private Calendar calendar;
	private View invoiceLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calendar = Calendar.getInstance();
		setContentView(R.layout.obbetia_view_home_baoxiucard_item);
		// bindViews reads bxkRecord right away, so checkIntent must have set it before this point,
		// or this call throws a NullPointerException.
		bindViews();
	}
	private void bindViews(){
		// Views are looked up and listeners attached only on the first call. Later calls just
		// refill the fields, so bindViews can run again after bxkRecord changes.
		if (brandView == null) {
			brandView = (TextView) findViewById(R.id.pinpai);
			typeView = (TextView) findViewById(R.id.leixing);
			modelView = (TextView) findViewById(R.id.xinghao);
			statusView = (TextView)findViewById(R.id.flag_baoxiu);
	    	gcodeView = (TextView)findViewById(R.id.gcode_input);
	    	buyDateView = (TextView)findViewById(R.id.buy_date_input);
	    	warrantyView = (TextView)findViewById(R.id.wy_input);
	    	phoneView = (TextView)findViewById(R.id.bxphone_input);

	    	avatarView = (CachedAspectRatioImageView)findViewById(R.id.avator);
	    	invoiceLayout = findViewById(R.id.fapiao_layout);
	    	invoiceImageView = (CachedAspectRatioImageView)findViewById(R.id.fapiao_input);
	    	invoiceView = (TextView) findViewById(R.id.fapiao_view);
	    	invoiceView.setOnClickListener(this);
	    	
	    	usageView = (TextView)findViewById(R.id.usage_input);
	    	usageView.setOnClickListener(this);
	    	
	    	findViewById(R.id.yuyue_install).setOnClickListener(this);
	    	findViewById(R.id.yuyue_repair).setOnClickListener(this);
	    	findViewById(R.id.yuyue_maintenance).setOnClickListener(this);
		}
		
		brandView.setText(bxkRecord.brand);
		typeView.setText(bxkRecord.type);
    	modelView.setText(bxkRecord.model);
    	int daysBetween = bxkRecord.remainingDays();
    	String flagTip = String.valueOf(daysBetween);
    	// Large counts are capped for display: 12000 remaining days shows "9999+", while 9999
    	// itself is shown as is.
    	if (daysBetween>9999) {
    		flagTip = "9999+";
    	}
    	statusView.setText(flagTip);
    	gcodeView.setText(bxkRecord.gcode);
    	warrantyView.setText(bxkRecord.warrantyYears);
    	
    	phoneView.setText(bxkRecord.afterSalePhone);
    	
    	if (!TextUtils.isEmpty(bxkRecord.productImg)) {
			avatarView.loadImage(bxkRecord.productImg);
		}else {
			avatarView.setImageResource(R.drawable.bxk_default);
		}

		if (!TextUtils.isEmpty(bxkRecord.invoice)) {
			invoiceImageView.loadImage(bxkRecord.invoice);
			invoiceView.setVisibility(View.VISIBLE);
			invoiceImageView.setVisibility(View.VISIBLE);
		}else {
			invoiceView.setVisibility(View.GONE);
			invoiceImageView.setVisibility(View.GONE);
		}
    	// A buyDate below 0 is skipped, which leaves the calendar at its previous value.
    	if (bxkRecord.buyDate > -1) {
    		calendar.setTimeInMillis(bxkRecord.buyDate);
    	}
		// INVISIBLE rather than GONE keeps the usage link's space in the layout.
		if (TextUtils.isEmpty(bxkRecord.manual)) {
			usageView.setVisibility(View.INVISIBLE);
		}
		buyDateView.setText(BxkHelper.DATE_FORMAT.format(calendar.getTime()));
	}
 
	//       菜单
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The string resource id doubles as the menu item id, and onOptionsItemSelected matches
		// against it.
		MenuItem item = menu.add(0, R.string.menu_edit, 0,R.string.menu_edit);
    	MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.string.menu_edit) {
			{
				// Past 90 days, editing is refused with a toast, while exactly 90 still opens the
				// card in create mode.
				int daysBetween = DateUtils.daysBetween(bxkRecord.recordTime, DateUtils.getToday());
				//录入超过90天
				if (daysBetween > 90) {
					DzbxkSdk.getInstance().showToast(activityContext.getResources().getString(R.string.Modify_mustnotrestore_tip));
					return super.onOptionsItemSelected(item);
				}
			}
			BxkHelper.openBxk(activityContext, BxkHelper.TYPE_CREATE, bxkRecord);
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean checkIntent(Intent intent) {
		Uri data = intent.getData();
		
		// Only URIs whose text starts with "app" are parsed. Returning true lets the activity
		// continue whether or not a card was found.
		if (data != null && (data.toString().startsWith("app"))) {
			bxkRecord = BxkHelper.parseUri(data);
		}
		return true;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if (id == R.id.fapiao_view) {
			// The image opens only when its load status is 2 and the cached file exists. Otherwise
			// the tap does nothing.
			if (invoiceImageView.getLoadStatus() == 2  && invoiceImageView.getCachedFile().exists()) {
				BxkHelper.openImage(activityContext, invoiceImageView.getCachedFile());
			}
		
		}else if (id == R.id.usage_input) {
			if (!TextUtils.isEmpty(bxkRecord.manual)) {
				// A manual ending in ".pdf", such as "guide.pdf", is looked up in local storage
				// through getEpdfFile and downloaded if absent. Any other value is passed to
				// openUrl.
				if (bxkRecord.manual.endsWith(".pdf")) {
					
					// Without mounted external storage, the PDF can neither be read nor
					// downloaded, so only a toast is shown.
					if (!DzbxkSdk.getInstance().isExternalStorageMounted()) {
						DzbxkSdk.getInstance().showToast(activityContext.getString(R.string.msg_sd_unavailable));
					}else {
						File fileName = DzbxkSdk.getInstance().getEpdfFile(bxkRecord.manual);
						if(fileName.exists()){
							BxkHelper.openPdf(activityContext, fileName);
						}else{
							downloadUsage();
						}
					}
					
				}else
					BxkHelper.openUrl(activityContext, bxkRecord.manual);
			}
		}else if (id == R.id.yuyue_install) {
			BxkHelper.openBxk(activityContext, BxkHelper.TYPE_INSTALL, bxkRecord);
			
		}else if (id == R.id.yuyue_repair) {
			BxkHelper.openBxk(activityContext, BxkHelper.TYPE_REPAIR, bxkRecord);
		
		}else if (id == R.id.yuyue_maintenance) {
			BxkHelper.openBxk(activityContext, BxkHelper.TYPE_MAINTENANCE, bxkRecord);
		
		}
	}

	private void downloadUsage() { 
		// The download runs as a TaskRunner task that is given this activity.
		TaskRunner.startTask(new UsageDownloadTask(this));
	}
	
	
}
