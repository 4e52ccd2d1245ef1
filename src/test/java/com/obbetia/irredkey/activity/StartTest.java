/*
 * Drives the app's cold start under Robolectric. It waits for the application's background
 * initialisation to report 100, grants runtime permissions, and resolves the launcher entry. It
 * then idles the main looper until the splash hands over to the home screen, and checks the home
 * pager and tab bar. A second test stops the home screen, sends the learn-new-brand broadcast, and
 * brings the screen back. It then checks the current remote and that the tab views are still
 * shown.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.android.TimeDiffUtils;
import com.obbetia.video.Idle;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;
import server.StartEndpoints;

/** The start: MyApplication's start-up finishes, the launcher (splash) goes on to the home screen with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void startServer() {
        // Started before each test, because the start-up and home screen send requests to it, and
        // the clock-difference check depends on its answer.
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void launcherReachesHomeWithFiveTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Polls the static initProgress every 20 ms, up to 500 times (about 10 seconds). The loop
        // leaves early once it reads 100, and the assertion after it fails if the limit ran out
        // first.
        for (int i = 0; i < 500 && MyApplication.initProgress < 100; i++) {
            Thread.sleep(20);
        }
        assertEquals(100, MyApplication.initProgress);
        // Granted up front through the application's shadow, so permission checks made during
        // start-up succeed without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The server's clock is an hour behind the phone's: the home screen learns the difference.
        StartEndpoints.setClockOffset(-3600_000L);

        // A MAIN/LAUNCHER intent limited to the app's own package; resolving it shows the manifest
        // declares HelloActivity as the entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(HelloActivity.class.getName(),
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        ActivityController<HelloActivity> hello = Robolectric.buildActivity(HelloActivity.class).setup();
        Intent next = null;
        // Each round advances the main looper's clock by 100 ms, for up to 60 rounds (6 simulated
        // seconds), until the splash starts an activity. Started intents with no component are
        // dropped and the wait goes on, so only an explicit hand-over counts.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null;
            }
        }
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it hands over to home.
        assertTrue(hello.get().isFinishing());

        // Built from the captured intent, so the home screen receives whatever extras the splash
        // put on it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs work posted during setup, such as fragment transactions, before the views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        View tabs = home.tabFragment.getView();
        for (int id : new int[] {R.id.ll_tab_movie, R.id.rl_tab_tvpai, R.id.rl_tab_red_packet, R.id.rl_tab_discovery, R.id.rl_tab_my}) {
            assertNotNull(tabs.findViewById(id));
        }
        // The first start opens the second tab (TV pai); the "me" tab turns the pager to its fifth page.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.findViewById(R.id.rl_tab_tvpai).isSelected());
        // Touching the "me" tab moves the pager to index 4, the fifth and last of the five pages
        // counted above.
        Shown.touch(tabs.findViewById(R.id.rl_tab_my));
        assertEquals(4, pager.getCurrentItem());
        assertTrue(tabs.findViewById(R.id.rl_tab_my).isSelected());

        // With the server clock set to 3,600,000 ms behind, the phone should settle on a
        // difference of 3,600,000 ms. The 2000 ms tolerance absorbs the time a request takes.
        Idle.until(() -> Math.abs(TimeDiffUtils.diff - 3600_000L) <= 2000);
        assertEquals(3600_000L, TimeDiffUtils.diff, 2000);
    }

    /** A custom remote made on the remote screen, with the home screen stopped beneath it: home takes the new brand and shows its tabs again. */
    @Test
    public void aBrandLearnedAboveTheHomeScreenLeavesItsTabs() {
        // setup() takes the activity through create, start and resume.
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        // Pausing, saving state and stopping leave home where it would be under another screen, so
        // the broadcast arrives while it is not resumed.
        shown.pause().saveInstanceState(new Bundle()).stop();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.obbetia.irredkey.ACTION_LEARN_NEW_BRAND").putExtra("brandId", "1001"));
        // Idling the main looper delivers the broadcast to the receivers registered on it.
        shadowOf(Looper.getMainLooper()).idle();
        // Brings the stopped screen back through restart, start and resume, as when the screen
        // above it closes.
        shown.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = shown.get();
        // Only the start of the show name is compared with brand 1001's name.
        assertTrue(LocalRemoterManager.getInstance().getCurRemoter().getShowName().startsWith(DeviceBrand.one("1001").getBrandName()));
        // No fragment in frame_home means home did not swap its content for another fragment after
        // the broadcast.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.frame_home));
        Shown.check(home.tabFragment.getView().findViewById(R.id.rl_tab_my));
        Shown.check(home.findViewById(R.id.viewpager));
    }
}
