/*
 * Runs requests through RequestHelper against StandInServer and records what reaches a
 * BaseResponseHandler subclass. The cancelable request shows a dialog at once and delivers the
 * parsed result to process with its request id. The dialog is closed by the time finish has run.
 * The silent requests check that an HTTP 500 ends in onNetError and a non-JSON body in
 * onReturnError, each with the base class's toast. Every wait goes through waitFor, which polls
 * the recorder's finished flag.
 */
package com.obbetia.irredkey.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CoreEndpoints;
import server.StandInServer;

/** A request run through RequestHelper against the stand-in server, as the update check runs it. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void resultIsParsedAndHandedToTheScreenBehindTheLoadingDialog() throws Exception {
        // Release 42 is published and the check asks as version 41, so the answer's first data
        // item is expected to be that release.
        CoreEndpoints.publishRelease(42, "4.2", "http://upgrade.example/app-4.2.apk", "fixes");
        ApiRequest request = ApiRequestFactory.upgradeRequest(41);
        request.setToken("Checking");
        Recorder callback = new Recorder();

        new RequestHelper(activity).requestCancelable(request, callback, 1001);
        // The dialog is taken right after the call, before any answer arrives, to show that it is
        // up while the request runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(callback);

        assertEquals("process", callback.event);
        assertEquals(1001, callback.requestId);
        ResultItem release = callback.result.getItems("data").get(0);
        assertEquals(42, release.getInt("vc"));
        assertEquals("http://upgrade.example/app-4.2.apk", release.getString("url"));
        assertFalse(dialog.isShowing());
        // The server log records the method and the host-prefixed path, which shows the check went
        // out as a POST.
        assertTrue(StandInServer.log().contains("POST /upgrade.app.backend.example/check"));
    }

    @Test
    public void serverErrorIsANetErrorAndBadJsonAReturnError() throws Exception {
        // Two routes on the upgrade host: one answers with status 500, the other with a body that
        // is not JSON.
        StandInServer.route("upgrade.app.backend.example", "/down", c -> StandInServer.Reply.status(500, "boom"));
        StandInServer.route("upgrade.app.backend.example", "/garbled", c -> "<html>not json</html>");

        Recorder down = new Recorder();
        new RequestHelper(activity).requestSilently(new ApiRequest("http://upgrade.app.backend.example/down"), down, 7);
        waitFor(down);
        assertEquals("netError", down.event);
        assertEquals(activity.getString(R.string.system_net_error_message), ShadowToast.getTextOfLatestToast());

        Recorder garbled = new Recorder();
        new RequestHelper(activity).requestSilently(new ApiRequest("http://upgrade.app.backend.example/garbled"), garbled, 8);
        waitFor(garbled);
        assertEquals("returnError", garbled.event);
        assertEquals(8, garbled.requestId);
        // The recorder stores the error it is handed, and for this unparsable body that error is
        // null.
        assertNull(garbled.result);
        assertEquals(activity.getString(R.string.system_data_error_message), ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(Recorder callback) throws InterruptedException {
        assertTrue("no answer", Idle.until(() -> callback.finished));
    }

    /** Records what the helper delivers; the error paths keep the base class's messages. */
    static class Recorder extends BaseResponseHandler {
        String event;
        int requestId = -1;
        ResultItem result;
        /**
         * Set only after super.finish returns, so a waiter also sees whatever the base class does
         * in finish as already done.
         */
        boolean finished;

        @Override
        public void process(NetworkResponse response, int requestId) {
            event = "process";
            this.requestId = requestId;
            // The raw answer is parsed into a ResultItem inside the callback, so the test can read
            // it after waitFor.
            result = response.parse(ResultItem.class);
        }

        @Override
        public void onNetError(int requestId) {
            event = "netError";
            this.requestId = requestId;
            super.onNetError(requestId);
        }

        @Override
        public void onReturnError(NetworkResponse response, ResultItem error, int requestId) {
            event = "returnError";
            this.requestId = requestId;
            result = error;
            super.onReturnError(response, error, requestId);
        }

        @Override
        public void finish(Object tag, int requestId) {
            super.finish(tag, requestId);
            finished = true;
        }
    }
}
