/*
 * Covers the wallet screens against the HTTP server, with a user registered there and signed in
 * locally by setUp. The first test pays two sums in, checks the balance and detail rows, and walks
 * the withdrawal flow. Results are handed back by hand from the security-code screen to the
 * withdrawal screen to the wallet. The second test routes the detail endpoint to a handler that
 * can fail on demand, and checks that a failed pull-up asks for the same page again. The third
 * test follows invoices from the wallet through selection, writing and history.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.bean.InvoiceBean;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.CoreEndpoints;
import server.StandInServer;

/** The wallet's balance and details, a withdrawal to Alipay with the SMS security code, and invoices. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() {
        StandInServer.start();
        CoreEndpoints.addTvUser("tok-7", "open-7", "Ann", "");
        UserInfoCenter.setUserInfo("open-7", "Ann", "", 1, "tok-7");
        UserInfoCenter.getInstance().getUserInfo().setMobile("13700007777");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void balanceDetailsAndWithdrawalToAlipay() {
        // Amounts are in hundredths: 1500 + 2345 = 3845, which the wallet shows as "38.45".
        AccountEndpoints.payIntoWallet(1500, "Cash back");
        AccountEndpoints.payIntoWallet(2345, "Red packet");
        WallteActivity wallet = Robolectric.buildActivity(WallteActivity.class).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.tv_wallte_change);
        ListView details = ((PullToRefreshListView) wallet.findViewById(R.id.wallet_detials_listview)).getRefreshableView();
        // Waits for both the balance text and at least two detail rows, not counting the list's
        // header views.
        assertTrue(Idle.until(() -> "38.45".equals(balance.getText().toString()) && details.getCount() - details.getHeaderViewsCount() >= 2));

        Shown.touch(wallet.findViewById(R.id.btn_wallte_withdraw));
        // The withdrawal is started for a result; its intent is kept so the result can be
        // delivered back to the wallet later.
        Intent toWithdraw = shadowOf(wallet).getNextStartedActivityForResult().intent;
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, toWithdraw).setup().get();
        ((EditText) withdraw.findViewById(R.id.edit_withdraw_name)).setText("Ann Lee");
        ((EditText) withdraw.findViewById(R.id.edit_withdraw_zhifubao_account)).setText("ann@example.com");
        Shown.touch(withdraw.findViewById(R.id.btn_wallet_withdraw_ok));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        // In this dialog the negative button is the one that goes on to the security-code screen.
        Shown.touch(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(Idle.until(() -> shadowOf(withdraw).peekNextStartedActivityForResult() != null));
        Intent toSecurity = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        assertEquals(WalletSecurityActivity.class.getName(), toSecurity.getComponent().getClassName());

        WalletSecurityActivity security = Robolectric.buildActivity(WalletSecurityActivity.class, toSecurity).setup().get();
        ((EditText) security.findViewById(R.id.tv_code)).setText(AccountEndpoints.walletCode());
        Shown.touch(security.findViewById(R.id.btn_submit));
        assertTrue(Idle.until(security::isFinishing));
        // The whole 3845 was withdrawn, leaving nothing on the server side.
        assertEquals(0, AccountEndpoints.walletBalance());

        // Robolectric does not pass results between activities itself. Here the security screen's
        // result intent goes to the withdrawal screen, and then the withdrawal's result code goes
        // to the wallet.
        shadowOf(withdraw).receiveResult(toSecurity, Activity.RESULT_OK, shadowOf(security).getResultIntent());
        assertTrue(withdraw.isFinishing());
        shadowOf(wallet).receiveResult(toWithdraw, shadowOf(withdraw).getResultCode(), null);
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void aDetailsPullUpThatFailsEndsAndAsksForTheSamePageAgain() {
        // Thread-safe collections, because the route handler runs on the server's thread while the
        // test thread reads them.
        List<String> asked = new CopyOnWriteArrayList<>();
        Queue<Object> next = new ConcurrentLinkedQueue<>(); // answers given once, ahead of a page
        // Each request records its offset. A queued answer, if any, is returned once. Otherwise
        // the reply is 15 rows with money asked.size() * 100 + i, so the first page holds 100 to
        // 114 and the second 200 to 214. has_more is always true, so pull-up is always allowed.
        StandInServer.route("wallet.app.backend.example", "/wallet/v1/get/money-detail", c -> {
            asked.add(c.param("offset"));
            if (!next.isEmpty()) return next.poll();
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 15; i++) {
                rows.append(i == 0 ? "" : ",").append("{detail:'d',time:'t',money:'").append(asked.size() * 100 + i).append("'}");
            }
            return "{code:0,has_more:true,data:[" + rows + "]}";
        });
        WalletDetialActivity detail = Robolectric.buildActivity(WalletDetialActivity.class).setup().get();
        PullToRefreshListView list = detail.findViewById(R.id.wallet_detials_listview);
        assertTrue(Idle.until(() -> rows(list) == 15));
        // A status 500 waits for the next request only.
        next.add(StandInServer.Reply.status(500, "down"));
        Shown.pullUp(list);
        // A failed load must end the refreshing state. The request count shows the load was
        // attempted.
        assertTrue(Idle.until(() -> asked.size() == 2 && !list.isRefreshing()));
        next.add("{code:7,msg:'busy'}");
        Shown.pullUp(list);
        assertTrue(Idle.until(() -> asked.size() == 3 && !list.isRefreshing()));
        Shown.pullUp(list);
        assertTrue(Idle.until(() -> rows(list) == 30));
        // The first load asks for offset 0. Each of the three pull-ups, failing with 500, failing
        // with code 7 and then succeeding, asks for offset "1", so a failure does not advance the
        // page.
        assertEquals(Arrays.asList("0", "1", "1", "1"), asked);

        // the wallet screen's own details list
        asked.clear();
        // The same check on the wallet screen's own list, here with only the 500 failure before
        // success, giving offsets 0, 1, 1.
        WallteActivity wallet = Robolectric.buildActivity(WallteActivity.class).setup().get();
        PullToRefreshListView details = wallet.findViewById(R.id.wallet_detials_listview);
        assertTrue(Idle.until(() -> rows(details) == 15));
        next.add(StandInServer.Reply.status(500, "down"));
        Shown.pullUp(details);
        assertTrue(Idle.until(() -> asked.size() == 2 && !details.isRefreshing()));
        Shown.pullUp(details);
        assertTrue(Idle.until(() -> rows(details) == 30));
        assertEquals(Arrays.asList("0", "1", "1"), asked);
    }

    @Test
    public void invoicesListWriteAndHistoryFromTheWallet() {
        WallteActivity wallet = Robolectric.buildActivity(WallteActivity.class).setup().get();
        Shown.touch(wallet.findViewById(R.id.iev_invoice));
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        Shown.touch(invoice.findViewById(R.id.iev_clear));
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, shadowOf(invoice).getNextStartedActivity()).setup().get();
        ListView orders = (ListView) list.findViewById(R.id.list_view);
        // The order list holds four invoiceable orders.
        assertEquals(4, orders.getAdapter().getCount());
        // Touching the second row checks that row alone; the first stays unchecked.
        Shown.touch(orders.getChildAt(1).findViewById(R.id.rl_item));
        assertTrue(((InvoiceBean) orders.getAdapter().getItem(1)).isChecked);
        assertTrue(!((InvoiceBean) orders.getAdapter().getItem(0)).isChecked);
        // Check-all marks every row, including the last at index 3.
        Shown.touch(list.findViewById(R.id.cb_checked_all));
        assertTrue(((InvoiceBean) orders.getAdapter().getItem(3)).isChecked);

        Shown.touch(list.findViewById(R.id.btn_next));
        InvoiceWriteActivity write = Robolectric.buildActivity(InvoiceWriteActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.et_email)).setText("ann@example.com");
        Shown.touch(write.findViewById(R.id.btn_submit));
        // Submitting shows this success text as a toast and closes the write screen.
        assertEquals("申请提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());

        // The title bar's right-button handler is called directly and opens the invoice history.
        list.onRightButtonClicked(null);
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView sent = (ListView) history.findViewById(R.id.list_view);
        assertEquals(4, sent.getAdapter().getCount());
        assertEquals("已发送", ((TextView) sent.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    /** The list's rows, without the list's own header and footer. */
    private static int rows(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        // Counts data rows only; for example, 17 items with one header and one footer give 15.
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }
}
