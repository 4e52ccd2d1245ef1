/*
 * Checks that, with no token set here, a collect tap on long video 201 goes into
 * LocalDataManager's long-video collect map under key ep201, not to the server. A second opening
 * of the screen reads the stored state back, and a tap there sets it to 0. The collect preference
 * is emptied before each test. The server log size is taken before the first open, so the final
 * check covers only this test's requests.
 */
package com.obbetia.video.tvpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obbetia.video.Idle;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.localdata.SharedPreferencesUtil;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** A guest's collect of a long video stays on the phone under its episodes id, comes back on the next visit and a second tap undoes it. */
@RunWith(RobolectricTestRunner.class)
public class LongVideoGuestCollectTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        // the store outlives a test (its preferences are kept in a static), so start from none
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.KEY_LONG_VIDEO_COLLECT, "");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void guestCollectIsKeptAndComesBack() {
        // Later entries are found by skipping this many, so requests logged by earlier tests are
        // ignored.
        int sent = StandInServer.log().size();
        LongVideoActivity first = open();
        Shown.touch(first.findViewById(R.id.activity_long_video_collect_iv));
        // The map is keyed by the string ep201, not by the plain video id 201 passed in the
        // intent.
        assertEquals(1, LocalDataManager.getInstance().getLongVideoCollectMap(RuntimeEnvironment.getApplication()).get("ep201").collectState);

        // A new activity instance is built, so a collectState of 1 here can only come from the
        // stored map.
        LongVideoActivity again = open();
        assertEquals(1, again.video.collectState);
        Shown.touch(again.findViewById(R.id.activity_long_video_collect_iv));
        assertEquals(0, LocalDataManager.getInstance().getLongVideoCollectMap(RuntimeEnvironment.getApplication()).get("ep201").collectState);
        // Neither tap may have produced a collectVideo request.
        assertFalse(StandInServer.log().stream().skip(sent).anyMatch(s -> s.endsWith("/users/collectVideo.jss")));
    }

    private static LongVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongVideoActivity.class).putExtra("videoId", 201);
        LongVideoActivity activity = Robolectric.buildActivity(LongVideoActivity.class, intent).setup().get();
        // open returns only once both the video model and its two episode rows are loaded, so taps
        // act on a loaded screen.
        assertTrue(Idle.until(() -> activity.video != null && activity.episodeAdapter.getItemCount() == 2));
        return activity;
    }
}
