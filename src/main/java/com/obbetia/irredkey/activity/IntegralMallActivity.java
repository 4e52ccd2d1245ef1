/*
 * Credit-mall web page built on CreditActivity. Before the parent's onCreate runs,
 * prepareUrlExtras fills in any missing nav colour, title colour, title and login URL in the
 * launching intent. That URL carries the app key, version code and, when a user exists, the token
 * and user id, plus an optional redirect. It also tints the status and navigation bars and pads
 * the content below them. StatOnlineUtil times the stay from onStart to onStop and the page load
 * from onPageStarted to onPageFinished; the load is reported only until markPageLoaded is called.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.obbetia.common.Constants;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.StatOnlineUtil;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class IntegralMallActivity extends CreditActivity {

    /**
     * The redirect is used only when no url extra is supplied, because prepareUrlExtras builds the
     * login URL only in that case.
     */
    public static void startWithRedirect( Context context, String redirectUrl ) {
        Intent intent = new Intent(context, IntegralMallActivity.class ) ;
        intent.putExtra("redirectUrl", redirectUrl ) ;
        context.startActivity( intent ) ;
    }

    public static void start( Context context ) {

        Intent intent = new Intent(context, IntegralMallActivity.class ) ;
        context.startActivity( intent ) ;
    }

    private StatOnlineUtil statUtil ;
    boolean pageLoaded = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the defaults are already in the intent when the parent's
        // onCreate runs.
        prepareUrlExtras() ;
        super.onCreate(savedInstanceState);

        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(getResources().getColor(R.color.white));
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));

        MyApplication.applyScreenOrientation(this);
        setTitle(R.string.integral_mall);

        setStatusBarPadding( mTintManager ) ;

        statUtil = new StatOnlineUtil() ;

        // Unlike HotEventsActivity, this does not return. The page is fully set up and login is
        // opened on top of it.
        if(!UIHelper.isLogin( UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName() );
            UIHelper.toLogin( IntegralMallActivity.this);
        }
    }

    private void prepareUrlExtras() {

        Intent intent = getIntent() ;

        // Each default is written only when the caller did not supply that extra, so caller values
        // always win.
        if ( !intent.hasExtra("navColor") ) {
            intent.putExtra("navColor", "#ffffff" );
        }

        if ( !intent.hasExtra("titleColor") ) {
            intent.putExtra("titleColor", "#333333");
        }

        if ( !intent.hasExtra("url") ) {
            String appkey = Constants.appkey ;
            String accessToken = null;
            String userId = null ;

            UserInfo userinfo = UserInfoCenter.getInstance().getUserInfo();
            if(userinfo != null){
                accessToken = userinfo.getAccessToken();
                userId = userinfo.getUserId() ;
            }

            // With no stored user, the token and user id are passed as null.
            String url = UIHelper.getUrlParams("http://credit.app.mall-service.example/v1/integralmall/login", appkey, DeviceInfo.getInstance().versionCode, accessToken, userId );

            String redirect = getIntent().getStringExtra("redirectUrl");
            if ( !BeanUtils.isEmpty(redirect) ) {

                // Appended as given. For example, redirect "a" adds "&redirect=a" to the end of
                // the login URL.
                url += "&redirect=" + redirect ;
            }

            intent.putExtra("url", url );
        }

        if ( !intent.hasExtra("title") ) {
            intent.putExtra("title", getString(R.string.integral_mall) );
        }
    }

    private void setStatusBarPadding(SystemBarTintManager manager){

        // Below KitKat, no padding is applied.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) return ;

        SystemBarTintManager.SystemBarConfig mConfig = manager.getConfig();
        View view = findViewById(android.R.id.content);

        // The top padding equals the status-bar inset and the bottom padding equals the
        // navigation-bar inset, so the content sits between the tinted bars.
        view.setPadding(0, mConfig.getPixelInsetTop(false), 0, mConfig.getPixelInsetBottom());
    }
 
    @Override
    protected void onStart() {

        super.onStart();
        statUtil.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
        statUtil.onStop(StatID.IntegralMallStayCost) ;
    }

    @Override
    public void onPageFinished() {

        super.onPageFinished();

        // Load time is recorded only until markPageLoaded sets pageLoaded. Later page loads are
        // not timed.
        if (!pageLoaded) {
            statUtil.onPageFinished(StatID.IntegralMallLoadCost);
        }
    }

    @Override
    public void onPageStarted() {

        super.onPageStarted();
        statUtil.onPageStarted();
    }

    @Override
    public void markPageLoaded() {

        super.markPageLoaded();
        pageLoaded = true ;
    }
}
