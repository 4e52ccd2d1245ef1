/*
 * Base activity for screens with an action bar. It applies an optional theme from the launching
 * intent before creation, and lets each subclass validate its intent through checkIntent,
 * finishing when validation fails. It enables Up navigation and tints the status and navigation
 * bars on each onStart. It also provides shared dialogs and helpers for dismissing the soft
 * keyboard.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.StatusBarUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.shwy.jalrolor.utils.LogUtils;

/**
 * Subclasses must implement checkIntent and should check isFinishing after super.onCreate, because
 * a rejected intent finishes the activity but onCreate still returns normally.
 */
public abstract class BaseActionbarActivity extends BaseBxSwipeBackActivity {
    protected Context activityContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra_theme style resource is applied before super.onCreate, so it takes effect
        // before the window and any views are created; 0 or a missing extra keeps the manifest
        // theme.
        Intent intent = getIntent();
        if (intent != null) {
            int theme = intent.getIntExtra("extra_theme", 0);
            if (theme > 0) {
                setTheme(theme);
            }
        }
        super.onCreate(savedInstanceState);
        activityContext = this;
        LogUtils.debug(BaseActionbarActivity.class.getSimpleName(), "onCreate()");
        // checkIntent runs after super.onCreate, so subclasses can read extras into fields here;
        // returning false finishes the activity at once.
        if (!checkIntent(intent)) {
            finish();
            LogUtils.debug(BaseActionbarActivity.class.getSimpleName(), "checkIntent() failed, finish this activiy " + getClass().getSimpleName());
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }


    /**
     * 初始化状态栏
     */
    protected void setupStatusBar() {
        // Runs on every onStart, so the tint and padding are reapplied each time the activity
        // becomes visible.
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(getResources().getColor(R.color.colorPrimary));
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setNavigationBarTintColor(getResources().getColor(R.color.colorPrimary));

        SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
        View v = findViewById(android.R.id.content);
        // The bottom padding equals the navigation bar inset, so content is not drawn under a
        // tinted translucent navigation bar.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), config.getPixelInsetBottom());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

            // The content view gets a top padding of the status bar height, and its left and right
            // padding are reset to 0. The check skips setPadding when the top already matches,
            // which is the case on later onStart calls.
            if (findViewById(android.R.id.content).getPaddingTop() != statusBarHeight){
                findViewById(android.R.id.content).setPadding(0, statusBarHeight, 0, config.getPixelInsetBottom());
            }

        }
    }
    @Override
    public Dialog onCreateDialog(int id) {
        final Dialog dialog;
        switch (id) {
            // Id 1000 is a non-cancelable notice that storage is unavailable.
            case 1000:
                dialog = new AlertDialog.Builder(this).setMessage(R.string.msg_sd_unavailable).setCancelable(false).setPositiveButton(R.string.OK, null).create();
                break;
            // Id 10008 builds a non-cancelable wait dialog, shows it here, and keeps it in
            // progressDialog.
            case 10008:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.msg_progressdialog_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                dialog = progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With no declared parent the activity just finishes. Otherwise it rebuilds the
                // parent task when Up would leave the current task, or returns to the existing
                // parent.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    finish();
                } else if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * 检查intent的参数是否符合启动的条件
     *
     * @param intent
     * @return true if the app can start this activity
     */
    protected abstract boolean checkIntent(Intent intent);

    /**
     * Holds the last wait dialog created for id 10008.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        setupStatusBar();
    }
    /** 判断点击位置是否在输入框之外，用于点击屏幕空白区域隐藏软键盘 */
    protected boolean isOutsideEditText(View view, MotionEvent event) {
        // Returns false for null or non-EditText views. Bounds come from the view's window
        // position and size with strict comparisons. For example, a 200x50 field at (20,100)
        // counts a touch as inside only when x is in (20,220) and y is in (100,150), so the edges
        // count as outside.
        boolean result = false;
        if(view != null && view instanceof EditText) {
            int[] loc = new int[]{0, 0};
            view.getLocationInWindow(loc);
            int left = loc[0];
            int top = loc[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            result = !(event.getX() > (float)left && event.getX() < (float)right && event.getY() > (float)top && event.getY() < (float)bottom);
        }

        return result;
    }
    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. A null token does nothing.
     */
    protected void hideKeyboard(IBinder token) {
        if(token != null ) {
            ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 2);
        }
    }

}
