package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.utils.FileUtil;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.List;

/**
 * "Can't control" help screen: the user names the appliance type, brand and model, describes the
 * problem, may add a photo of the remote, and sends it as feedback.
 */
public class CantControlActivity extends BaseActionBarActivity {
	final String tag = "CantControlActivity";

	List<String> pathList;
	String typeValue = "";
	TextView typeView;
	Uri captureUri;
	Uri pickedUri;
	boolean compressing;
	boolean uploadPending;

	private EditText brandEdit, modelEdit, contentEdit, contactEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cant_control);
		setWhiteActionBar();
		setTitle(R.string.cant_control_title);

		typeView = (TextView) findViewById(R.id.tv_appliance_type);
		brandEdit = (EditText) findViewById(R.id.et_appliance_brand);
		modelEdit = (EditText) findViewById(R.id.et_appliance_model);
		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
		typeView.setText(String.format(getString(R.string.appliance_type), typeValue));
		typeView.setOnClickListener(new CantControlClickListener(this));
		findViewById(R.id.btn_take_photo).setOnClickListener(new CantControlPermissionClickListener(this));
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitFeedback();
			}
		});
	}

	final void showTypeSelector() {
		String[] items = getResources().getStringArray(R.array.cant_control_types);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
		PopupWindow popup = new PopupWindow(list, typeView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		list.setOnItemClickListener(new ApplianceTypeClickListener(this, popup, items));
		list.setOnTouchListener(new NoOpTouchListener(this));
		popup.setOnDismissListener(new MaskDismissListener(this));
		View mask = findViewById(R.id.mask);
		mask.setVisibility(View.VISIBLE);
		mask.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		popup.showAsDropDown(typeView);
	}

	final void openCamera() {
		captureUri = FileUtil.getOutputMediaFileUri(1);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != 18 || grantResults.length == 0)
			return;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED)
				return;
		}
		openCamera();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && captureUri != null) {
			// The photo is loaded scaled down and saved again by ImageLoadListener.
			ImageLoader.getInstance().loadImage(captureUri.toString(), new ImageLoadListener(this));
		}
	}

	final void submitFeedback() {
		if (TextUtils.isEmpty(typeValue)) {
			UIHelper.showMessage(this, R.string.cant_control_choose_type);
			return;
		}
		if (compressing) {
			uploadPending = true;
			return;
		}
		uploadPending = false;
		Uri photo = pickedUri != null ? pickedUri : captureUri;
		new Thread(new ControlDataRunnable(this, typeValue, brandEdit.getText().toString(),
				modelEdit.getText().toString(), contentEdit.getText().toString(),
				contactEdit.getText().toString(), photo == null ? null : photo.getPath())).start();
		UIHelper.showMessage(this, R.string.cant_control_sent);
		finish();
	}
}
