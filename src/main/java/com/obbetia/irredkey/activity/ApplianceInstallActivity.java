/*
 * Shows the appliance-install web page to signed-in users and records how long the screen is
 * visible. Signed-out users are sent to login, with this class name stored under "jumpClassName".
 * A launch URI whose path is "/yuyueInstall.aspx" is parsed as a warranty card, and the card's
 * machine code, full code, purchase date and model go into the request URL. Any other launch loads
 * the default install page.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.StatOnlineUtil;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * 家电作业／家电安装
 */
public class ApplianceInstallActivity extends SimpleWebViewActivity {

    private StatOnlineUtil statUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its stay is counted from onStart to onStop, signed in or not.
        statUtil = new StatOnlineUtil();

        UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
        if (!UIHelper.isLogin(ui)) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            UIHelper.toLogin(this);
        } else {
            setOptionEnabled(false);

            setTitle(getString(R.string.appliance_install));

            Intent intent = getIntent();
            String url;
            // A missing or empty data string, or any other path, falls back to the default install
            // URL.
            if (intent != null && !BeanUtils.isEmpty(intent.getDataString())) {
                Uri uri = Uri.parse(intent.getDataString());
                if ("/yuyueInstall.aspx".equals(uri.getPath())) {
                    url = buildUrlFromUri(uri);
                } else {
                    url = getInstallUrl();
                }
            } else {
                url = getInstallUrl();
            }

            loadUrl(url);
        }
    }

    private String getInstallUrl() {
        return ApiRequestFactory.installVisitRequest().getFullUrl();
    }

    /**
     * The machine number is the first two characters of the card's gcode, so gcode must hold at
     * least two characters. The purchase date is passed through DateUtils.parseTimes before it is
     * added.
     */
    private String buildUrlFromUri(Uri uri) {
        BaoxiuCard card = BxkHelper.parseUri(uri);

        String buyDate = DateUtils.parseTimes(card.buyDate);
        String machineNumber = card.gcode.substring(0, 2);

        return ApiRequestFactory.installVisitWithParamsRequest(
            machineNumber,
            card.fullGcode,
            buyDate,
            card.model).getFullUrl();
    }

    /**
     * The right button just closes the page.
     */
    @Override
    public void onRightButtonClicked(View v) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        statUtil.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The visible time measured since onStart is reported under InstallStayCost.
        statUtil.onStop(StatID.InstallStayCost);
    }
}
