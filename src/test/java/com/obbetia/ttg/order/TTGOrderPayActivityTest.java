/*
 * Tests TTGOrderPayActivity for a period priced at 100 per person-time, which the page treats as
 * 1.00, with balances of 500 and 50. open() builds the activity with fixed ids and waits until the
 * loaded data has checked one payment box. Wallet payment finishes the activity, opens the record
 * list and moves the server's balance and sold count. WeChat payment sends a PayReq whose prepayId
 * is the order code. After WeChat's success reply the app only polls the order status. A user with
 * a token is signed in before each test and signed out after.
 */
package com.obbetia.ttg.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.TtgEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** Buy person-times from the wallet; by WeChat the order stays unpaid and the app polls its status. */
@RunWith(RobolectricTestRunner.class)
public class TTGOrderPayActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    private TTGOrderPayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTGOrderPayActivity.class)
                .putExtra("goods_id", "g1").putExtra("period_id", "p1");
        TTGOrderPayActivity pay = Robolectric.buildActivity(TTGOrderPayActivity.class, intent).setup().get();
        CheckBox wallet = pay.findViewById(R.id.cb_ttg_wallet_pay);
        CheckBox weixin = pay.findViewById(R.id.cb_ttg_weixin_pay);
        assertTrue(Idle.until(() -> wallet.isChecked() || weixin.isChecked()));
        return pay;
    }

    @Test
    public void paysFromWalletAndPollsUnpaidWeChatOrder() {
        TtgEndpoints.addPeriod("g1", "p1", "电饭煲", 100, 10);
        TtgEndpoints.balance = 500;
        UserInfoCenter.getInstance().getUserInfo().setMobile("13912345678");
        TTGOrderPayActivity pay = open();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_ttg_wallet_pay)).isChecked()); // 1.00 within a balance of 5.00
        Shown.touch(pay.findViewById(R.id.btn_submit));
        // The activity finishes after a successful buy, so isFinishing marks the wallet order as
        // done.
        assertTrue(Idle.until(pay::isFinishing));
        assertEquals(TTGOrderRecordListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // A balance of 500 minus one person-time at 100 leaves 400.
        assertEquals(400, TtgEndpoints.balance);
        assertEquals(1, TtgEndpoints.PERIODS.get("p1").get("sell_person_times").getAsInt());
        assertEquals("13912345678", TtgEndpoints.JOINS.get(0).get("mobile").getAsString()); // the signed-in buyer's number

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is installed in the shadow package manager before the
        // WeChat option is tried.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        TTGOrderPayActivity again = open();
        Shown.touch(again.findViewById(R.id.rl_weixin_pay_container));
        Shown.touch(again.findViewById(R.id.btn_submit));
        // orderCode is set once the server creates the order, and it must equal the prepayId of
        // the last PayReq in WXAPIFactory.SENT.
        assertTrue(Idle.until(() -> again.orderCode != null));
        assertEquals(again.orderCode, ((PayReq) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1)).prepayId);

        // The test plays WeChat's own answer; the server still holds the order unpaid.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(new BaseResp(0, null));
        // Response code 0 makes the app request /v1/order/pay/status, which shows up in the server
        // log.
        assertTrue(Idle.until(() -> StandInServer.log().stream().anyMatch(l -> l.contains("/v1/order/pay/status"))));
        // Balance and sold count are unchanged from the wallet purchase, as the server still holds
        // the order unpaid.
        assertEquals(400, TtgEndpoints.balance);
        assertEquals(1, TtgEndpoints.PERIODS.get("p1").get("sell_person_times").getAsInt());
    }

    @Test
    public void shortWalletDefaultsToWeChatAndRefusesWalletOnlyPayment() {
        TtgEndpoints.addPeriod("g1", "p1", "电饭煲", 100, 10);
        TtgEndpoints.balance = 50;
        TTGOrderPayActivity pay = open();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_ttg_weixin_pay)).isChecked()); // 1.00 above a balance of 0.50
        // Tapping the wallet row selects it despite the short balance; the refusal comes only at
        // submit.
        Shown.touch(pay.findViewById(R.id.rl_wallet_pay_container));
        Shown.touch(pay.findViewById(R.id.btn_submit));
        assertEquals("余额不足，请选择其他支付方式！", ShadowToast.getTextOfLatestToast());
        // No buy request reaches the server, and nothing is sold.
        assertFalse(StandInServer.log().contains("POST /ttg.app.backend.example/v1/order/buy"));
        assertEquals(0, TtgEndpoints.PERIODS.get("p1").get("sell_person_times").getAsInt());
    }
}
