/*
 * Replaces the platform action bar with a custom layout that holds a back area, a title and a
 * right text button, tints the system bars, and pads the content area so it starts below the bar.
 * onCreate inflates and binds the bar views before setWhiteActionBar styles them, so
 * setupActionBar must run first. Taps on the back area and the right button go through one shared
 * ActionBarClickListener to onLeftClicked and onRightButtonClicked, which subclasses override. The
 * class also checks server result codes and can turn the right button into an indicator of whether
 * a device is connected, with a matching navigation action.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.obbetia.common.ResultItem;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.monitor.MonitorActivity;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.utils.ui.StatusBarMode;
import com.zcl.zredkey.R;

public class BaseActionBarActivity extends BaseSwipeBackActivity {

    private View mLLActionBar;
    private ImageView mIvLeft;

    protected TextView mTitle = null;
    protected TextView mRightButton = null;
    private View mBackView = null;

    protected ActionBar mActBar = null;

    /**
     * Read in onStart; a subclass calls disableCompatibleFitSystemWindow to keep its own top
     * padding.
     */
    private boolean mEnableFitSystemWindow = true;

    /**
     * One listener serves both bar buttons and picks the callback by the clicked view's id.
     */
    private View.OnClickListener mClickHandler = new ActionBarClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.applyScreenOrientation(this);

        // 系统栏着色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // setWhiteActionBar applies this same tint again later in onCreate.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.white));
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));
        setupActionBar();
        setWhiteActionBar();
        StatusBarMode.set(getWindow(), true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only the first; setCompatibleFitSystemWindow skips the
        // write when the padding already matches.
        if (mEnableFitSystemWindow) {
            setCompatibleFitSystemWindow();
        }
    }

    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(mTitle.getText());
    }

    @Override
    public void setTitle(int id) {
        // mTitle is null when no action bar was available, so the title falls back to the
        // activity's own window title.
        if (mTitle == null) {
            super.setTitle(id);
        } else {
            mTitle.setText(id);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitle == null) {
            super.setTitle(title);
        } else {
            mTitle.setText(title);
        }
    }

    @Override
    public boolean onBackClicked() {
        // If HomeActivity isn't open, it is started with NEW_TASK and CLEAR_TASK, which clears the
        // current task, so backing out of this screen lands on home rather than leaving no screen.
        // Returning true reports the back event as handled.
        if (!AppManager.isActivityOpen(this, HomeActivity.class)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        this.finish();
        return true;
    }

    public void onLeftClicked(View view) {
        // HomeActivity is relaunched only outside the login and registration screens, only for a
        // logged-in user, and only when it isn't already open; every branch finishes this
        // activity.
        if (filterLoginActivity() && UserInfoCenter.getInstance().isLogined()) {
            if (!AppManager.isActivityOpen(this, HomeActivity.class)) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.finish();
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    /**
     * Empty hook; subclasses override it to act on the right bar button.
     */
    public void onRightButtonClicked(View view) {

    }

    private void setupActionBar() {
        // getActionBar returns null for a theme without an action bar; then no bar views are bound
        // and mTitle stays null.
        mActBar = getActionBar();
        if (mActBar != null) {
            mActBar.setDisplayHomeAsUpEnabled(false);
            mActBar.setDisplayShowTitleEnabled(false);
            mActBar.setDisplayShowHomeEnabled(false);

            mActBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            View cvs = LayoutInflater.from(this).inflate(R.layout.view_normal_actionbar, null);
            mActBar.setCustomView(cvs, lp);

            mTitle = (TextView) cvs.findViewById(R.id.title_tv_title);
            mLLActionBar = cvs.findViewById(R.id.title_layout);
            mIvLeft = (ImageView) cvs.findViewById(R.id.iv_left);
            // A TextView must be selected for marquee scrolling to run, so a long title can scroll
            // if the layout enables marquee.
            mTitle.setSelected(true);

            mBackView = cvs.findViewById(R.id.title_btn_left);

            mRightButton = (TextView) cvs.findViewById(R.id.title_btn_right);

            mBackView.setOnClickListener(mClickHandler);
            mRightButton.setOnClickListener(mClickHandler);
            mRightButton.setSelected(true);
        }
    }

    /**
     * Restyles the bar for a white background: the bar and back area turn white, the back icon is
     * set to 25 dp by 25 dp, the title turns dark and the right button takes the main color.
     * Because it uses the bar views, setupActionBar must have bound them first.
     */
    public void setWhiteActionBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.white));
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));

        mLLActionBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView.setBackgroundColor(getResources().getColor(R.color.white));
        mIvLeft.setBackgroundResource(R.drawable.nav_back_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvLeft.getLayoutParams();
        params.height = DimensUtils.dp2Px(this, 25);
        params.width = DimensUtils.dp2Px(this, 25);
        mIvLeft.setLayoutParams(params);
        mTitle.setTextColor(getResources().getColor(R.color.black_333333));
        mRightButton.setTextColor(getResources().getColor(R.color.main));
    }

    /**
     * An empty or null title makes the button INVISIBLE, so it keeps its space in the bar, and
     * disables it so the hidden button takes no taps.
     */
    public void setRightButton(String title) {
        mRightButton.setText(title);
        if (TextUtils.isEmpty(title)) {
            mRightButton.setVisibility(View.INVISIBLE);
            mRightButton.setEnabled(false);
        } else {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setEnabled(true);
        }
    }

    public View getRightButton() {
        return mRightButton;
    }

    /**
     * 关闭 onStart 中对内容区域顶部 padding 的设置
     */
    protected void disableCompatibleFitSystemWindow() {
        mEnableFitSystemWindow = false;
    }

    /**
     * From KITKAT on, the content area gets a top padding of action bar height plus status bar
     * height, e.g. 168 + 72 = 240 pixels. Left, right and bottom padding are set to zero. The
     * comparison avoids resetting padding that already matches. Below KITKAT nothing changes.
     */
    protected void setCompatibleFitSystemWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int paddingTop = DimensUtils.getActionBarHeight(this) + DimensUtils.getStatusBarHeight(this);
            if (findViewById(android.R.id.content).getPaddingTop() != paddingTop) {
                findViewById(android.R.id.content).setPadding(0, paddingTop, 0, 0);
            }
        }
    }

    /**
     * Returns true only when the reply's code field is the string "0". An empty result shows a
     * data error message, code 403001 shows a token failure dialog, and 403004 shows a system time
     * warning. Any other nonzero or missing code returns false without a message, and so does any
     * exception raised while reading the result.
     */
    public boolean checkResult(ResultItem rs) {
        try {
            if (BeanUtils.isEmpty(rs)) {
                UIHelper.showMessage(this, R.string.system_data_error_message);
                return false;
            }
            String code = rs.getString("code");

            // Putting the constant first makes a null code count as a failure instead of throwing.
            if (!"0".equals(code)) {

                if ("403001".equals(code)) {
                    UIHelper.showMyDialog(this,
                            getResources().getString(
                                    R.string.user_token_failure),
                            1);
                } else if ("403004".equals(code)) {
                    ToastUtils.showGlobalShort(getResources().getString(R.string.system_time_wrong));
                }

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 检测result状态码是否正常
     */
    public boolean checkResultCode(String code) {
        // Only 403001 and 403004 are rejected here; any other value, including null, returns true,
        // whereas checkResult accepts only "0".
        if ("403001".equals(code)) {
            return false;
        } else if ("403004".equals(code)) {
            return false;
        }
        return true;
    }

    /**
     * The connected and unconnected states differ only in text, text color and background. Height
     * is two thirds of the action bar height, e.g. 168 * 0.667 = 112.056, truncated to 112 pixels.
     * The width of 60 and the margins of 10 are raw pixels, not dp.
     */
    public void initTvRightButton() {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            setRightButton(getString(R.string.control_edition_tip));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRightButton.getLayoutParams();
            params.height = (int) (DimensUtils.getActionBarHeight(this) * 0.667);
            params.width = 60;
            params.setMargins(0, 10, 10, 10);
            mRightButton.setLayoutParams(params);

            mRightButton.setTextColor(getResources().getColor(R.color.TextColor));
            mRightButton.setBackgroundResource(R.drawable.btn_bg_darkgray);
            mRightButton.setGravity(Gravity.CENTER);
            mRightButton.setPadding(0, 0, 0, 0);
        } else {
            setRightButton(getString(R.string.no_connected));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRightButton.getLayoutParams();
            params.height = (int) (DimensUtils.getActionBarHeight(this) * 0.667);
            params.width = 60;
            params.setMargins(0, 10, 10, 10);
            mRightButton.setLayoutParams(params);

            mRightButton.setTextColor(getResources().getColor(R.color.text_gray_4d));
            mRightButton.setBackgroundResource(R.drawable.btn_bg_gray);
            mRightButton.setGravity(Gravity.CENTER);
            mRightButton.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Uses the same connection check as initTvRightButton to open the monitor screen when a device
     * is connected and the connect screen otherwise.
     */
    public void chickTvRightButton() {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            UIHelper.forwardTargetActivity(this, MonitorActivity.class, null, false);
        } else {
            UIHelper.forwardTargetActivity(this, ConnectActivity.class, null, false);
        }
    }
}
