/*
 * Seeds one period, buys it out through TtgEndpoints.buy, then opens TTGDetailActivity and follows
 * its links to the all-participations list, the user's own buy codes and the winner computation.
 * The first test sets drawDelaySeconds to 0 so the draw has happened when the detail loads. The
 * second test leaves the delay in place to see a sold-out period that is not yet drawn. @After
 * puts the delay back to 180. Each linked screen is built from the intent the detail recorded.
 */
package com.obbetia.ttg.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obbetia.ttg.detail.widget.OneselfPartakeAdapter;
import com.obbetia.ttg.data.TTGOneselfPartakeResp;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.TtgEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** From a drawn period's detail, everyone's participations, my own buy codes and how the winning number was computed. */
@RunWith(RobolectricTestRunner.class)
public class TTGPartakeTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        TtgEndpoints.drawDelaySeconds = 180;
        StandInServer.stop();
    }

    @Test
    public void listsParticipationsAndComputesWinner() {
        // Five person-times at a price of 1: the buys of 2 and 3 sell it out and use 5 of the
        // balance of 10.
        TtgEndpoints.addPeriod("g1", "p1", "耳机", 1, 5);
        TtgEndpoints.balance = 10;
        TtgEndpoints.drawDelaySeconds = 0;
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p1',buy_times:2}").getAsJsonObject());
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p1',buy_times:3}").getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTGDetailActivity.class)
                .putExtra("goods_id", "g1").putExtra("period_id", "p1");
        TTGDetailActivity detail = Robolectric.buildActivity(TTGDetailActivity.class, intent).setup().get();
        TextView lucky = detail.findViewById(R.id.tv_ttg_detail_schedule_lucky_num);
        assertTrue(Idle.until(() -> lucky.getText().length() > 0));
        // The winning code is read from the server's period record, so the assertion does not
        // depend on how the code is computed.
        String winning = TtgEndpoints.PERIODS.get("p1").get("award_code").getAsString();
        assertEquals("幸运号码 " + winning, lucky.getText().toString());
        assertFalse(detail.findViewById(R.id.btn_ttg_submit).isEnabled()); // a drawn period with no next one sells no more

        Shown.touch(detail.findViewById(R.id.ll_ttg_all_partake));
        TTGAllPartakeActivity all = Robolectric.buildActivity(TTGAllPartakeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView allList = all.listView.getRefreshableView();
        // Once header rows are left out, there are two rows, one per buy call.
        assertTrue(Idle.until(() -> allList.getCount() - allList.getHeaderViewsCount() == 2));

        Shown.touch(detail.findViewById(R.id.view_partake_ttg_detail));
        TTGOneselfPartakeActivity mine = Robolectric.buildActivity(TTGOneselfPartakeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView mineList = mine.listView.getRefreshableView();
        assertTrue(Idle.until(() -> mineList.getCount() - mineList.getHeaderViewsCount() == 2));
        // Item 0 carries three codes, so it is the later buy of three person-times. The first buy
        // of two took codes ending 01 and 02.
        assertEquals(3, ((TTGOneselfPartakeResp.OneselfPartake) ((OneselfPartakeAdapter) ((android.widget.HeaderViewListAdapter) mineList.getAdapter()).getWrappedAdapter()).getItem(0)).buy_code.size());
        // ListView children start at the first visible row, so adapter position headerCount sits
        // at child index headerCount minus the first visible position.
        TextView codes = mineList.getChildAt(mineList.getHeaderViewsCount() - mineList.getFirstVisiblePosition()).findViewById(R.id.tv_ttg_all_partake_num_oneself);
        assertEquals("号码：10000003，10000004，10000005", codes.getText().toString()); // three codes end the first line with no comma left over

        Shown.touch(detail.findViewById(R.id.fl_ttg_detail_schedule_lucky_num));
        TTGComputeDetailActivity compute = Robolectric.buildActivity(TTGComputeDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView result = compute.findViewById(R.id.tv_result_compute_view);
        // The compute screen shows the same award code after its prefix.
        assertTrue(Idle.until(() -> ("中奖号码：" + winning).equals(result.getText().toString())));
    }

    @Test
    public void soldOutPeriodCountsDownAndIsNotYetComputed() {
        // Two person-times, bought out by a single buy of 2. With the draw delay left at 180, the
        // period is sold out but not drawn.
        TtgEndpoints.addPeriod("g1", "p1", "耳机", 1, 2);
        TtgEndpoints.balance = 10;
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p1',buy_times:2}").getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTGDetailActivity.class)
                .putExtra("goods_id", "g1").putExtra("period_id", "p1");
        TTGDetailActivity detail = Robolectric.buildActivity(TTGDetailActivity.class, intent).setup().get();
        // detailResp stays null until the detail load returns, so the test waits on it before
        // reading visibilities.
        assertTrue(Idle.until(() -> detail.detailResp != null));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_ttg_detail_schedule_lucky_num).getVisibility());
        // Once the period is sold out, the lucky-number frame replaces the schedule frame even
        // before the draw.
        assertEquals(View.GONE, detail.findViewById(R.id.fl_ttg_schedule).getVisibility());

        Shown.touch(detail.findViewById(R.id.fl_ttg_detail_schedule_lucky_num));
        TTGComputeDetailActivity compute = Robolectric.buildActivity(TTGComputeDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView result = compute.findViewById(R.id.tv_result_compute_view);
        // Before the draw, the compute screen shows a waiting text instead of a winning number.
        assertTrue(Idle.until(() -> "正在开奖中....".equals(result.getText().toString())));
    }
}
