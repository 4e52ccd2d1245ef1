/*
 * Splash screen shown at launch. onCreate asks for any missing storage, phone-state and location
 * permissions, then starts the identifier, device, location, media and storage setup that the
 * permissions already granted allow, mostly only in the main process. It then either shows a
 * weight-picked operation image from OpPositionManager or a plain logo, and posts handler message
 * 1 after 5000 ms or 1800 ms. onPause and onStop remove that message, and onResume and onRestart
 * post it again. enterHome also posts it again when canEnterHome is false. Startup reporting and
 * the config and user-info requests wait until MyApplication.initProgress reaches 100.
 */
package com.obbetia.irredkey.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.common.SystemContext;
import com.obbetia.common.WXPayConstants;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.irredkey.helper.ModuleListManager;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.queryapi.SignedRequests;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.statistics.StatCenter;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.statistics.VUIDHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.SignUtil;
import com.obbetia.utils.android.PermissionsManager;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HelloActivity extends Activity {

    /**
     * Set to this activity in onCreate. The requests and the shared-preferences read use it, so it
     * is null before onCreate.
     */
    public Context context = null ;
    boolean initialized = false ;
    private RequestHelper httpHelper = null ;
    private ImageView bgImage = null ;
    private ImageView logoImage = null ;
    /**
     * Set only by showWeightedOperation, and only when the chosen position's drawable loads.
     * onCreate reads clickable only in that case, so it is non-null there.
     */
    OperationPositionResp.OperationPosition selectedPosition ;
    private View enterBar ;

    /**
     * enterHome checks this flag. While it is false, enterHome does not navigate and posts message
     * 1 again after 1000 ms.
     */
    private boolean canEnterHome = true ;
    /**
     * onCreate already posts the first message 1. The first onResume must not post a second one,
     * but later resumes must, because onPause removed it.
     */
    private boolean firstResume = true ;
    /**
     * Each of these three flags is set once its init ran with the permission granted.
     * onRequestPermissionsResult retries only the groups whose flag is still false.
     */
    private boolean hasLocationPermission;
    private boolean hasPhoneStatePermission;
    private boolean hasStoragePermission;

    @SuppressLint("HandlerLeak")
    Handler     handler = new HelloActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("HelloActivity", "onCreate. sInitPercent: " + MyApplication.initProgress );

        context = this ;
        setContentView(R.layout.activity_hello);

        // The permission dialog answers asynchronously, so the checks below see only what was
        // granted before launch. Anything granted later is picked up in
        // onRequestPermissionsResult.
        requestPermissions();
        initVuid();

        ModuleListManager.getInstance().requestModuleList();

        // Media, phone and location setup run only in the main process. Storage setup below runs
        // in any process once write access is granted.
        if (MyApplication.getInstance().isMainProcess()) {

            initLocalMediaData();

            long start = System.currentTimeMillis();
            initPhoneInfo();
            Log.d("HelloActivity","initPhoneInfo" + (System.currentTimeMillis() - start));

            start = System.currentTimeMillis();
            initLocation();
            Log.d("HelloActivity", "initLocalMediaData" + (System.currentTimeMillis() - start));
        }

        if (PermissionsManager.getInstance().hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initStorageData();
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // setRequestedOrientation comes after applyScreenOrientation, so on API 9 and above sensor
        // portrait replaces whatever that call requested.
        MyApplication.applyScreenOrientation(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        bgImage =   (ImageView) findViewById(R.id.bg_image) ;
        logoImage = (ImageView) findViewById(R.id.logo_image) ;
        enterBar = findViewById(R.id.enter_bar);

        FontHelper.applyTypeface( findViewById(R.id.enter_text) );
        httpHelper = new RequestHelper( context );

        boolean showStart = false ;

        // showWeightedOperation must run after bgImage is looked up, because it writes the chosen
        // drawable into it.
        if ( showWeightedOperation() ) {
            showStart = true ;
        }
        if ( showStart) {
            // With an operation image showing, the splash stays 5000 ms and shows the enter bar
            // instead of the logo. The image itself is tappable only if the position says
            // clickable.
            handler.sendEmptyMessageDelayed(1, 5000);
            enterBar.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.INVISIBLE);
            enterBar.setOnClickListener(clickListener);

            if (selectedPosition.clickable) {
                bgImage.setOnClickListener(clickListener);
            }
        }
        else {
            // Without an image, the splash lasts 1800 ms and a tap anywhere on the root layout
            // goes to clickListener.
            handler.sendEmptyMessageDelayed(1, 1800);
            enterBar.setVisibility(View.INVISIBLE);
            findViewById(R.id.rl_hello).setOnClickListener(clickListener);
        }

        // If app init has already finished, report now. Otherwise pollInitTask checks again after
        // 100 ms.
        if(MyApplication.initProgress >= 100){
            reportStartup();
        }else {
            handler.postDelayed(pollInitTask,100);
        }

        Intent intent = getIntent();

        if (intent != null ) {

            if ( intent.getBooleanExtra("IS_WIDGET_ENTER", false) ) {
                ThirdStatistic.countEvent( StatID.AppWidgetEnter );
            }
        }
    }

    /**
     * Picks one of four VUIDHelper initialisers by the two permissions: neither gives
     * initNoPerimission, storage only gives initVuidNoPhonePermission, phone only gives
     * initVuidNoStoragePermission, and both give initVuid.
     */
    private void initVuid() {
        boolean hasPhonePermission = PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        boolean hasStoragePermission = PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!hasPhonePermission) {
            if (!hasStoragePermission) {
                // 当没有权限时调用无权限vuid初始化方法
                VUIDHelper.initNoPerimission();
            } else {
                VUIDHelper.initVuidNoPhonePermission();
            }
        } else {
            if (!hasStoragePermission) {
                if (!hasPhonePermission) {
                    // 当没有权限时调用无权限vuid初始化方法
                    VUIDHelper.initNoPerimission();
                } else {
                    VUIDHelper.initVuidNoStoragePermission();
                }
            } else {
                VUIDHelper.initVuid();
            }
        }
    }

    private void initStorageData() {
        OpPositionManager.getInstance().startOpService();
    }
    
    /**
     * 初始化方法完成，报告统计信息
     */
    void reportStartup(){

        // Saves the current versionCode as the last-run version after the startup stat is sent. It
        // then starts the merchant-config and user-info requests.
        StatCenter.getInstance().reportStartupStat();

        LogPreferences.getInstance().putInt("ConfigKey.LastVersionCode", DeviceInfo.getInstance().versionCode);
        requestAppConfig() ;
        fetchUserInfo();
    }

    // 按权重随机选取运营位图片并显示，返回是否已显示
    @SuppressLint("NewApi")
    private boolean  showWeightedOperation(){
        
        boolean result = false ;
        // Candidates come from position list 1. An empty list returns false without touching
        // selectedPosition.
        List<OperationPositionResp.OperationPosition> list = OpPositionManager.getInstance().getOpPositionList(1) ;
        int count = list.size();
        int index = 0 ;
        // 选择算法按照权重来
        if ( count > 0 ) {
            
            int weight = 0 ;
            for ( OperationPositionResp.OperationPosition pos: list ) {
                weight += pos.weight ;
            }

            if ( weight != 0 ) {

                // random lies in 1..weight, and each position owns the half-open range [start,
                // start+weight). For weights [2,3], the total is 5: the first position owns 1–2
                // and the second owns 3–5, so random 4 gives index 1.
                int random = new Random().nextInt(weight) + 1;
                int start = 1;
                for (OperationPositionResp.OperationPosition pos : list) {
                    int end = start + pos.weight;

                    if (random >= start && random < end) {
                        break;
                    }

                    ++index;
                    start = end;
                }
            }
            else   {

                // When every weight is zero, the pick is uniform over the list.
                Random rand = new Random();
                index = rand.nextInt(list.size());
            }

            OperationPositionResp.OperationPosition pos = list.get(index);
            Drawable res =  OpPositionManager.getInstance().getImgDrawable( pos);
            // If the image is not available locally, the pick is dropped and the method returns
            // false, so onCreate falls back to the logo screen.
            if ( res != null ) {

                result = true;
                selectedPosition = pos ;
                bgImage.setImageDrawable(res);
                Log.d("HelloActivity", "start.op.selected: " + selectedPosition.getImgUrl());
            }
        }
        
        return result ;
    }

    private void requestAppConfig(){

        // Merchant config is fetched only while no pay app id is known. The answer goes to
        // requestCallback with request id 4, and handleResult applies it.
        if ( BeanUtils.isEmpty( WXPayConstants.PAY_APP_ID ) ) {

            new RequestHelper(context).requestSilently(ApiRequestFactory.mchInfoRequest(context, "YOUR_MCH_ID"),
                    requestCallback, 4);
        }
    }

    private void fetchUserInfo() {
        // Reads the saved token from the "userInfo" preferences. A missing or empty token clears
        // both the user info and the token in UserInfoCenter instead of querying the server.
        String mAccessToken = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("access_token", "");
        if(TextUtils.isEmpty(mAccessToken)){
            UserInfoCenter.getInstance().setUserInfo(null);
            UserInfoCenter.getInstance().setmAccessToken(null);
        }else{
            RequestParams params = new RequestParams();
            params.add("access_token", mAccessToken);
            SignedRequests.get( SystemContext.getCoocaaUserinfoServicesURL(), params, new HelloUserInfoResponseHandler(this,mAccessToken) );
        }
    }

    /**
     * Queries the profile through httpHelper with request id 3, so it can be used only after
     * onCreate has created httpHelper.
     */
    public void postRequest( String mAccessToken,String url ){

        ApiRequest req = ApiRequestFactory.profileQueryRequest(mAccessToken, url) ;
        httpHelper.requestSilently(req, requestCallback, 3) ;
    }

    @Override
    protected void onStart() {

        super.onStart();
        Log.d("HelloActivity", "onStart");
    }

    @Override
    protected void onResume() {

        super.onResume();

        Log.d("HelloActivity", "onResume");

        // The analytics session starts only once app init has finished. onPause ends it under the
        // same check.
        if(MyApplication.initProgress >= 100) {
            MobclickAgent.onResume(this);
            StatService.startNewSession(context);
            StatService.onResume(this);
            StatService.trackBeginPage(this, "HelloActivity");
        }

        if ( firstResume ) {
            firstResume = false ;
        }
        else {
            handler.sendEmptyMessageDelayed(1, 1800);
        }

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        DebugLog.debug("HelloActivity", "onRestart");

        handler.sendEmptyMessageDelayed(1, 1800);
    }
    
    @Override
    protected void onPause() {

        super.onPause(); 
        DebugLog.debug("HelloActivity", "onPause");

        if(MyApplication.initProgress >= 100) {
            MobclickAgent.onPause(this);
            StatService.onPause(this);
            StatService.trackEndPage(this, "HelloActivity");
        }

        // Cancels the pending exit so the splash does not navigate while in the background.
        // onResume or onRestart posts it again.
        handler.removeMessages(1);
    }

    final void handleResult( ResultItem item ) {

        String result = item.getString("content");
        // The "content" field is decrypted before parsing. If the JSON does not parse, only a
        // stack trace is printed and WXPayConstants keeps its old values.
        String json = SignUtil.decrypt(result);

        try {
            JSONObject returnObj = new JSONObject(json);
            WXPayConstants.updateInfo(returnObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {

        DebugLog.debug("HelloActivity", "onStop");
        super.onStop();
        handler.removeMessages(1);
    }

    final void enterHome() {
        
        Log.d("HelloActivity", "enterHome");

        if ( canEnterHome ) {

            // Resets the auto-login counter to 0 before leaving for HomeActivity.
            LogPreferences.getInstance().putInt("ConfigKey.AutoLoginCode", 0);

            Intent intent = new Intent(this, HomeActivity.class);
            Intent currentIntent = getIntent();

            if (currentIntent != null) {

                // A non-empty targetUrl extra from the launching intent is passed on to
                // HomeActivity unchanged.
                String url = currentIntent.getStringExtra("targetUrl");
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("targetUrl", url);
                }
            }

            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from HomeActivity does not
            // return here.
            finish();
        }
        else {

            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void initLocation() {
        // Both coarse and fine location are required. Having only one leaves hasLocationPermission
        // false, so the next permission result retries.
        if (PermissionsManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionsManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION )) {
            hasLocationPermission = true;
            DeviceInfo.getInstance().getLocationInfo(MyApplication.getAppContext());
            LocationProvider.getInstance().startLocate();
        }
    }

    private void initPhoneInfo() {
        if(PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)){
            hasPhoneStatePermission = true;
            DeviceInfo.getInstance().getPhoneInfo(MyApplication.getAppContext());
        }
    }

    private void initLocalMediaData() {
        if (PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            hasStoragePermission = true;
            // Media setup runs on a new background thread so it does not block onCreate.
            new Thread(new HelloLocalMediaInitRunnable(this)).start();
        }
    }

    private void requestPermissions() {

        List<String> permissions = new ArrayList<String>();

        // Permissions are requested in pairs. If either of the storage permissions (or either of
        // the location permissions) is missing, both of that pair are asked for again.
        if(!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if(!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)){
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if(!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !PermissionsManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if(permissions.size()>0){
            String permissionArray [] = new String[permissions.size()];
            permissions.toArray(permissionArray);
            // Request code 1. onRequestPermissionsResult ignores the code and the grant results,
            // and simply re-checks each group.
            ActivityCompat.requestPermissions(this, permissionArray, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(!hasLocationPermission){
            initLocation();
        }
        if(!hasStoragePermission){
            initLocalMediaData();
        }
        if(!hasPhoneStatePermission){
            initPhoneInfo();
        }
    }

    /**
     * These three fields are created with the instance, before onCreate, and hold a reference to
     * this activity.
     */
    private View.OnClickListener clickListener  = new HelloClickListener(this);
    Runnable pollInitTask  = new HelloInitCheckRunnable( this );
    private RequestCallback    requestCallback  = new HelloRequestCallback(this);

}
