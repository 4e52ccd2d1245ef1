/*
 * Covers the wallet screens against StandInServer: the summary, a withdrawal through the extract
 * screen, and a WeChat top-up that is requested but never credited. It also covers the history
 * tabs, the rules for the withdrawal amount, keyboard input into the amount field, and paging of
 * the history after failed loads. Activities are built from the intents the wallet's shadow
 * records. History rows are read through the helpers at the end, which find a tab's fragment by
 * its position argument and skip the pull-to-refresh header row. Server state and the current user
 * are static, so teardown resets the draw delay and clears the user.
 */
package com.obbetia.ttg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.video.Idle;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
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
import com.obbetia.irredkey.activity.Shown;

/** The wallet shows balance and total withdrawn; a withdrawal lowers the balance and shows in the history; a WeChat top-up stays unpaid. */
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
        TtgEndpoints.drawDelaySeconds = 180;
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void withdrawsAndListsHistoryWhileTopUpStaysUnpaid() {
        UserInfoCenter.getInstance().getUserInfo().setMobile("13912345678");
        // This builds the history. A balance of 90 buys p9 once at 90 and the conversion credits
        // 81. Balance is then overwritten with 1000, so the history holds one conversion while the
        // wallet shows 1000.
        TtgEndpoints.addPeriod("g9", "p9", "台灯", 90, 1);
        TtgEndpoints.balance = 90;
        TtgEndpoints.drawDelaySeconds = 0;
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p9',buy_times:1}").getAsJsonObject());
        TtgEndpoints.conversion(JsonParser.parseString("{period_id:'p9'}").getAsJsonObject()); // the won prize, less 10%: 81
        TtgEndpoints.balance = 1000;
        TTGWalletActivity wallet = Robolectric.buildActivity(TTGWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.wallet_money_tv);
        TextView withdrawn = wallet.findViewById(R.id.wallet_total_extract_tv);
        // The total-withdrawn text stays empty until the wallet's answer is shown, so it is the
        // signal to wait on. Server amounts are one hundredth of the typed unit (typing 3 later
        // moves 300), so 1000 reads with a 10 in it.
        assertTrue(Idle.until(() -> withdrawn.getText().length() > 0));
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("10"));

        Shown.touch(wallet.findViewById(R.id.wallet_submit_btn));
        Intent toWithdraw = shadowOf(wallet).getNextStartedActivity();
        // The wallet passes the server's balance on unchanged as total_money.
        assertEquals(1000, toWithdraw.getIntExtra("total_money", 0));
        TTGExtractMoneyActivity extract = Robolectric.buildActivity(TTGExtractMoneyActivity.class, toWithdraw).setup().get();
        // Typing 3 withdraws 300 in server units: the balance goes from 1000 to 700 and
        // totalGetcash becomes 300.
        extract.amountInput.setText("3");
        Shown.touch(extract.submitButton);
        assertTrue(Idle.until(() -> extract.findViewById(R.id.extract_success_layout_tv).getVisibility() == View.VISIBLE));
        assertEquals(700, TtgEndpoints.balance);
        assertEquals(300, TtgEndpoints.totalGetcash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the success screen closes and the wallet refreshes
        assertTrue(extract.isFinishing());
        assertTrue(Idle.until(() -> balance.getText().toString().contains("7")));

        // The first submit runs with no WeChat package installed. The app shows its not-installed
        // toast, yet the server log shows the recharge request was still posted.
        Shown.touch(wallet.findViewById(R.id.wallet_recharge_btn));
        TTGRechargeActivity recharge = Robolectric.buildActivity(TTGRechargeActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        recharge.amountInput.setText("5");
        Shown.touch(recharge.submitButton);
        assertTrue(Idle.until(() -> "亲，还没有安装微信哦！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandInServer.log().contains("POST /ttg.app.backend.example/v1/wallet/recharge"));

        // A package named com.tencent.mm in the shadow package manager makes WeChat look
        // installed, so the second submit adds one PayReq to WXAPIFactory.SENT, counted before and
        // after.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        int sent = WXAPIFactory.SENT.size();
        Shown.touch(recharge.submitButton);
        assertTrue(Idle.until(() -> WXAPIFactory.SENT.size() == sent + 1));
        assertTrue(((PayReq) WXAPIFactory.SENT.get(sent)).prepayId.startsWith("WX"));
        // Sending the pay request leaves the server balance at 700, because the top-up is never
        // paid.
        assertEquals(700, TtgEndpoints.balance);

        // The right title button opens the history. Tab 0 lists the one conversion, and tab 1
        // lists the one withdrawal of 300.
        Shown.touch(wallet.getRightButton());
        TTGExtractDetailActivity detail = Robolectric.buildActivity(TTGExtractDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertTrue(Idle.until(() -> records(detail, 0) != null && rows(records(detail, 0)) == 1));
        assertEquals("类型：兑现", type(records(detail, 0), 0)); // the prize converted above
        detail.<android.support.v4.view.ViewPager>findViewById(R.id.wallet_racharge_view_pager).setCurrentItem(1);
        assertTrue(Idle.until(() -> records(detail, 1) != null && rows(records(detail, 1)) == 1));
        // The position is offset by the header count so that the first data row is read, not the
        // pull-to-refresh header.
        assertEquals(300, ((TTGWalletResp.DataBean) records(detail, 1).getItemAtPosition(records(detail, 1).getHeaderViewsCount())).money);
        assertEquals("类型：提现", type(records(detail, 1), 0));
    }

    @Test
    public void withdrawalAmountMustBeWithinBalanceAndLimits() {
        // total_money 500 is a balance of 5 in typed units. So 6 is over it, while 0.5 and 1.234
        // lie within it and are still refused, as is 12. Meanwhile 4.5 enables submit and ends up
        // in enteredAmount.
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

    @Test
    public void typedAmountIsCheckedAfterALeadingZeroAndReplacesTheSelection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTGExtractMoneyActivity.class).putExtra("total_money", 500);
        TTGExtractMoneyActivity extract = Robolectric.buildActivity(TTGExtractMoneyActivity.class, intent).setup().get();
        // Text goes in through the field's input connection, as a keyboard sends it, rather than
        // through setText.
        Shown.touch(extract.amountInput);
        type(extract.amountInput, "0");
        type(extract.amountInput, "6"); // "06" loses its zero: 6 is over the balance of 5
        assertEquals("6", extract.amountInput.getText().toString());
        assertFalse(extract.submitButton.isEnabled());

        // With the whole text selected, committing 4 replaces it, and 4 is within the balance of
        // 5, so submit turns on.
        extract.amountInput.selectAll();
        type(extract.amountInput, "4");
        assertEquals("4", extract.amountInput.getText().toString());
        assertTrue(extract.submitButton.isEnabled());
        assertEquals(4, extract.enteredAmount, 0);
    }

    @Test
    public void aPullUpThatFailsAsksForTheSamePageAgain() {
        int[] pageOneAsked = {0};
        // The route answers page 1 first with HTTP 500, then with code 7, and only on the third
        // ask with rows. Rows hold money = page × 10 + i for i from 0 to 9 while page is below 2,
        // and later pages get an empty data list.
        StandInServer.route("ttg.app.backend.example", "/v1/wallet/cash/records", c -> {
            int page = Integer.parseInt(c.param("page"));
            // Only page-1 asks are counted, so the initial load, which gets its ten rows, leaves
            // the counter at 0.
            if (page == 1 && ++pageOneAsked[0] == 1) return StandInServer.Reply.status(500, "down");
            if (page == 1 && pageOneAsked[0] == 2) return "{code:7,msg:'busy'}";
            StringBuilder rows = new StringBuilder();
            for (int i = 0; page < 2 && i < 10; i++) {
                rows.append(i == 0 ? "" : ",").append("{detail_type:1,money:").append(page * 10 + i).append(",remark:'r'}");
            }
            return "{code:0,has_more:1,data:[" + rows + "]}";
        });
        TTGExtractDetailActivity detail = Robolectric.buildActivity(TTGExtractDetailActivity.class).setup().get();
        assertTrue(Idle.until(() -> records(detail, 0) != null && rows(records(detail, 0)) == 10));
        // Each later pull waits until the counter has recorded the previous ask and the list has
        // stopped refreshing.
        Shown.pullUp(list(detail)); // a network error
        assertTrue(Idle.until(() -> pageOneAsked[0] == 1 && !list(detail).isRefreshing()));
        Shown.pullUp(list(detail)); // an error code
        assertTrue(Idle.until(() -> pageOneAsked[0] == 2 && !list(detail).isRefreshing()));
        Shown.pullUp(list(detail));
        assertTrue(Idle.until(() -> rows(records(detail, 0)) == 20));
        // Row 10 is the first row added by the third pull. Its money of 10 is 1 × 10 + 0, so page
        // 1 was asked again; page 2 would have added no rows.
        assertEquals(10, ((TTGWalletResp.DataBean) records(detail, 0).getItemAtPosition(records(detail, 0).getHeaderViewsCount() + 10)).money);
    }

    /**
     * Tab 0's inner list sits inside the PullToRefreshListView that pull-ups act on.
     */
    private static PullToRefreshListView list(TTGExtractDetailActivity detail) {
        return (PullToRefreshListView) records(detail, 0).getParent();
    }

    /** Text as the on-screen keyboard sends it: it replaces the selection. */
    private static void type(View field, String text) {
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /**
     * Returns the history list of the fragment whose position argument equals tab and whose view
     * exists, or null before that, which the waits above allow for.
     */
    private static ListView records(TTGExtractDetailActivity detail, int tab) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == tab && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.recharge_extract_pulltorefresh)).getRefreshableView();
            }
        }
        return null;
    }

    /** Rows past the pull-to-refresh list's header row. */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static String type(ListView list, int row) {
        // The row view is built straight from the adapter, with no view to reuse, at the
        // header-offset position, and its type text is read.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.wallet_extract_type_tv)).getText().toString();
    }
}
