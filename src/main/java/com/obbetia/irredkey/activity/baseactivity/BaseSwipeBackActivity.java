/*
 * Attaches a swipe-back layout, plays a slide-out animation and leaves AppManager's list when
 * finishing, and manages one loading dialog. showLoading creates the dialog lazily but shows it
 * only between onStart and onStop; dismissLoading discards it, so the next call builds a new one.
 * It also provides keyboard hiding helpers, a back hook that subclasses override, and a check that
 * tells the login and registration screens apart from all others.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbetia.irredkey.activity.ForgetPasswordActivity;
import com.obbetia.irredkey.activity.ForgetPasswordSetPasswordActivity;
import com.obbetia.irredkey.activity.RegisterActivity;
import com.obbetia.irredkey.activity.RegisterSecondActivity;
import com.obbetia.irredkey.activity.login.LoginActivity;
import com.obbetia.irredkey.activity.login.SmsLoginActivity;
import com.obbetia.irredkey.activity.login.threelogin.CoocaaLoginActivity;
import com.obbetia.irredkey.activity.views.SwipeBackLayout;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.zcl.zredkey.R;

public class BaseSwipeBackActivity extends FragmentActivity {
    public static String TAG = "BaseSwipeBackActivity";
    protected SwipeBackLayout layout;
    /**
     * Reset to -1 in each onCreate; only setSlideLoc changes it.
     */
    public int slideLoc;
    /**
     * 提示框
     */
    protected LoadingDialog mNecessaryLoadingDlg;
    /**
     * Read in onCreate and in every finish. When false, no swipe layout is attached and finish
     * keeps the default transition; to affect the layout it must be changed before super.onCreate
     * runs.
     */
    private boolean mSlideFinish = true;
    private boolean mVerticalTouch = false;

    /**
     * True only between onStart and onStop; showLoading won't show the dialog outside that window.
     */
    private boolean mIsStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置Window的滑动返回开关, 如果为true, 当一个界面完成时, 滑动返回
        slideLoc = -1;
        if (mSlideFinish) {
            layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                    R.layout.base_swipeback_layout, null);
            layout.attachToActivity(this);
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart.isIOTSDKStared: " + MyApplication.initialized);
        super.onStart();
        mIsStarted = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (mNecessaryLoadingDlg != null) {
            mNecessaryLoadingDlg.dismiss();
            mNecessaryLoadingDlg = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        mIsStarted = false;
    }


    @Override
    public void finish() {
        super.finish();
        // Every finish, including one made through slideFinish, removes this activity from
        // AppManager's list.
        AppManager.getInstance().removeActivity(this);
        if (mSlideFinish) {
            // An enter animation of 0 brings in the next screen without animation while this one
            // slides out to the right.
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    public void slideFinish() {
        finish();
    }

    public void setSlideLoc(int locx) {
        slideLoc = locx;
    }

    /**
     * 设置滑动返回事件
     */
    public void setSlideFinish(boolean slideFinish) {
        mSlideFinish = slideFinish;
    }

    /**
     * 设置滑动删除时,是否可以允许上下移动
     */
    public void setVerticalTouch(boolean verticalTouch) {
        mVerticalTouch = verticalTouch;
    }

    public boolean getVerticalTouch() {
        return mVerticalTouch;
    }

    /**
     * 判断输入框中手指松开时是否要隐藏键盘
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only for an EditText touched outside its rectangle in window coordinates.
        // The bounds are exclusive, so with left 100 and width 200 a touch at x 300 counts as
        // outside. Any other view, or null, returns false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏输入键盘
     */
    protected void hideKeyboard(IBinder token) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open; a null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Activity 中的响应返回事件的接口
     * 用于控制界面的返回
     */
    public boolean onBackClicked() {
        // The default returns false, meaning not handled; BaseActionBarActivity overrides it.
        return false;
    }

    /**
     * 判断当前界面是否不属于登录/注册流程
     * */
    public boolean filterLoginActivity() {
        // Returns false for the seven login, registration and password recovery screens, including
        // their subclasses since instanceof matches them, and true for everything else.
        if (this instanceof LoginActivity || this instanceof SmsLoginActivity || this instanceof RegisterActivity || this instanceof RegisterSecondActivity ||
                this instanceof ForgetPasswordActivity || this instanceof ForgetPasswordSetPasswordActivity || this instanceof CoocaaLoginActivity) {
            return false;
        } else {
            return true;
        }
    }

    public void showLoading(String msg) {
        // showLoading() always leaves a dialog in the field, even when it doesn't show it, so
        // setting the title here can't hit null.
        showLoading();
        mNecessaryLoadingDlg.setTitle(msg);
    }

    public void showLoading(int msg) {
        showLoading();
        mNecessaryLoadingDlg.setTitle(msg);
    }

    public boolean onLoadingCancelled(DialogInterface dialog) {
        return false;
    }

    public void showLoading() {
        Log.d(TAG, "showLoading");
        if (mNecessaryLoadingDlg == null) {
            mNecessaryLoadingDlg = new LoadingDialog(this);

            // Back cancels the dialog and triggers LoadingCancelListener; a touch outside doesn't.
            mNecessaryLoadingDlg.setCancelable(true);
            mNecessaryLoadingDlg.setCanceledOnTouchOutside(false);
            mNecessaryLoadingDlg.setOnCancelListener(new LoadingCancelListener(this));
        }

        // When this is called before onStart, the dialog is only created; onStart doesn't show it
        // afterwards.
        if (mIsStarted && !mNecessaryLoadingDlg.isShowing())
            mNecessaryLoadingDlg.show();
    }

    public boolean isLoadingShow() {
        if (mNecessaryLoadingDlg != null && mNecessaryLoadingDlg.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismissLoading() {
        if (mNecessaryLoadingDlg != null) {
            // Dropping the reference makes the next showLoading build a fresh dialog.
            mNecessaryLoadingDlg.dismiss();
            mNecessaryLoadingDlg = null;
        }
    }
}
