package com.obbetia.ttg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.time.Duration;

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

/** Job 7: the wallet shows balance and total withdrawn; a withdrawal lowers the balance and shows in the history; a WeChat top-up stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TTGWalletActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void withdrawsAndListsHistoryWhileTopUpStaysUnpaid() {
        TtgEndpoints.balance = 1000;
        TTGWalletActivity wallet = Robolectric.buildActivity(TTGWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.wallet_money_tv);
        TextView withdrawn = wallet.findViewById(R.id.wallet_total_extract_tv);
        assertTrue(Idle.until(() -> withdrawn.getText().length() > 0));
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("10"));

        wallet.findViewById(R.id.wallet_submit_btn).performClick();
        Intent toWithdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(1000, toWithdraw.getIntExtra("total_money", 0));
        TTGExtractMoneyActivity extract = Robolectric.buildActivity(TTGExtractMoneyActivity.class, toWithdraw).setup().get();
        extract.amountInput.setText("3");
        extract.submitButton.performClick();
        assertTrue(Idle.until(() -> extract.findViewById(R.id.extract_success_layout_tv).getVisibility() == View.VISIBLE));
        assertEquals(700, TtgEndpoints.balance);
        assertEquals(300, TtgEndpoints.totalGetcash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the success screen closes and the wallet refreshes
        assertTrue(extract.isFinishing());
        assertTrue(Idle.until(() -> balance.getText().toString().contains("7")));

        wallet.findViewById(R.id.wallet_recharge_btn).performClick();
        TTGRechargeActivity recharge = Robolectric.buildActivity(TTGRechargeActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        recharge.amountInput.setText("5");
        recharge.submitButton.performClick();
        assertTrue(Idle.until(() -> "亲，还没有安装微信哦！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandInServer.log().contains("POST /ttg.app.backend.example/v1/wallet/recharge"));
        assertEquals(700, TtgEndpoints.balance);

        wallet.getRightButton().performClick();
        TTGExtractDetailActivity detail = Robolectric.buildActivity(TTGExtractDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        detail.<android.support.v4.view.ViewPager>findViewById(R.id.wallet_racharge_view_pager).setCurrentItem(1);
        assertTrue(Idle.until(() -> withdrawals(detail) != null && withdrawals(detail).getCount() - withdrawals(detail).getHeaderViewsCount() == 1));
        assertEquals(300, ((TTGWalletResp.DataBean) withdrawals(detail).getItemAtPosition(withdrawals(detail).getHeaderViewsCount())).money);
    }

    @Test
    public void withdrawalAmountMustBeWithinBalanceAndLimits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTGExtractMoneyActivity.class).putExtra("total_money", 500);
        TTGExtractMoneyActivity extract = Robolectric.buildActivity(TTGExtractMoneyActivity.class, intent).setup().get();
        for (String refused : new String[] {"6", "0.5", "1.234", "12."}) {
            extract.amountInput.setText(refused);
            assertFalse(refused, extract.submitButton.isEnabled());
        }
        extract.amountInput.setText("4.5");
        assertTrue(extract.submitButton.isEnabled());
        assertEquals(4.5, extract.enteredAmount, 0);
    }

    private static ListView withdrawals(TTGExtractDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == 1 && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.recharge_extract_pulltorefresh)).getRefreshableView();
            }
        }
        return null;
    }
}
