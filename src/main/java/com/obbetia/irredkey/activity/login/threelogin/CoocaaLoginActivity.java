/*
 * Lets the user sign in with a mobile number or email and a password through CoocaaUserCenter,
 * then returns the account to the caller. onCreate builds the views before loading data. The login
 * button, the keyboard Done action and onRightButtonClicked all lead to attemptLogin. attemptLogin
 * validates the input, saves the user name, shows a modal loading dialog and unbinds the button.
 * LoginCallback then either finishes the activity with a result or binds the button again on
 * error.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.device.NetworkChecker;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.queryapi.CoocaaUserCenter;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class CoocaaLoginActivity extends BaseSwipeBackActivity {
	Context context;
	private EditText userNameEdit = null;
	private EditText passwordEdit = null;
	private Button loginButton = null;
	private SharedPreferences prefs;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_coocaa_login);
		MyApplication.applyScreenOrientation(this);
		initViews();
		initData();
	}

	private void initViews() {
		// The name is stored under USER_NAME so the next visit pre-fills it; initData reads these
		// prefs, so this must run first.
		prefs = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userNameEdit = (EditText) findViewById(R.id.coocaa_login_et);
		passwordEdit = (EditText) findViewById(R.id.coocaa_password_et);
		loginButton = (Button) findViewById(R.id.item_login);
		findViewById(R.id.title_btn_left).setOnClickListener(new BackClickListener(this));
	}

	private void initData() {
		userNameEdit.setText(prefs.getString("USER_NAME", ""));
		// With a saved name, focus jumps straight to the password field.
		if(BeanUtils.isEmpty(userNameEdit.getText().toString())){
			userNameEdit.requestFocus();
		}else{
			passwordEdit.requestFocus();
		}
		passwordEdit.setOnEditorActionListener(editorActionListener);
		userNameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		bindLoginClick();
	}

	/**
	 * Field initializers run before onCreate, so this listener and textWatcher already exist when
	 * initData attaches them.
	 */
	private TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);

	final void bindLoginClick() {
		loginButton.setOnClickListener(new LoginClickListener());
	}

	private void unbindLoginClick() {
		loginButton.setOnClickListener(null);
	}

	class LoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Login is only attempted when the network check passes; otherwise a message is shown
			// and nothing is sent.
			if (v.getId() == R.id.item_login) {
				if(NetworkChecker.isNetworkAvailable(CoocaaLoginActivity.this))
					attemptLogin();
				else
					UIHelper.showMessage(context, R.string.network_check);
			}
		}
	}

	final void attemptLogin() {
		String userName = userNameEdit.getText().toString();
		String userPassword = passwordEdit.getText().toString();

		if (BeanUtils.isEmpty(userName)) {
			UIHelper.showMessage(context, R.string.str_usr_empty);
		} else if (StringUtils.isMobileNO(userName) || StringUtils.isEmail(userName)) {
			if (BeanUtils.isEmpty(userPassword)) {
				UIHelper.showMessage(context, R.string.str_pwd_empty);
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("USER_NAME", userName);
				editor.commit();
				doLogin(userName, userPassword);
				// Unbinding stops further button taps from starting a second request;
				// LoginCallback.onError binds the button again.
				unbindLoginClick();
			}
		} else {
			UIHelper.showMessage(context, R.string.str_usr_error);
		}
	}

	TextWatcher textWatcher = new InputTextWatcher(this);

	final void onInputChanged() {
	}

	public void onRightButtonClicked(View v) {
		attemptLogin();
	}

	public void doLogin(String userName, String password) {
		loadingDialog = new LoadingDialog(context);
		// The dialog is not cancelable, so it stays until LoginCallback dismisses it.
		loadingDialog.setCancelable(false);
		loadingDialog.setTitle(getResources().getString(R.string.str_login_Landing));
		loadingDialog.show();
		CoocaaUserCenter.getInstance().login(context, userName, password, new LoginCallback(this));
	}

	@Override
	public boolean onBackClicked() {
		finish();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// On each finger-down, the base class helpers decide whether to hide the keyboard for the
		// focused view; super is always called so the touch still reaches the views.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if(isShouldHideKeyboard(v, ev)){
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
