/*
 * Opens the "can't control" screen against StandInServer and checks that submitting before an
 * appliance type is chosen leaves it open. It then picks the third type from the popup the type
 * field opens, fills in brand and feedback, and submits. The screen finishes at once, and the test
 * waits until AccountEndpoints.FEEDBACK holds an upload before checking its three fields. The
 * server is started in @Before and stopped in @After.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AccountEndpoints;
import server.StandInServer;

/** The "can't control" help screen takes the appliance type and uploads the feedback. */
@RunWith(RobolectricTestRunner.class)
public class CantControlActivityTest {

    @Test
    public void typeIsChosenAndTheFeedbackIsSent() {
        CantControlActivity activity = Robolectric.buildActivity(CantControlActivity.class).setup().get();
        TextView type = activity.findViewById(R.id.tv_appliance_type);
        Shown.touch(activity.findViewById(R.id.btn_submit));
        // No type has been chosen yet, so this submit must leave the screen open.
        assertTrue(!activity.isFinishing());

        Shown.touch(type);
        // The latest popup Robolectric recorded is the one the tap on the type field just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Index 2 is the adapter's third item; Rows.shown waits until that row is laid out and
        // shown before it is tapped.
        Shown.touch(Rows.shown((ListView) popup.getContentView(), 2));
        // The expected type is read from the same array resource, so the check holds whatever text
        // the resources supply.
        String ac = activity.getResources().getStringArray(R.array.cant_control_types)[2];
        assertEquals(String.format(activity.getString(R.string.appliance_type), ac), type.getText().toString());

        ((EditText) activity.findViewById(R.id.et_appliance_brand)).setText("Delta");
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("No code set works");
        Shown.touch(activity.findViewById(R.id.btn_submit));
        // The screen finishes right after the submit without waiting for the upload, so the upload
        // is awaited separately below.
        assertTrue(activity.isFinishing());
        // The upload reaches the feedback host through the app's backend setting.
        assertTrue(Idle.until(() -> !AccountEndpoints.FEEDBACK.isEmpty()));
        // The first recorded upload is the one this submit sent, with fields keyed as the app
        // names them.
        Map<String, String> sent = AccountEndpoints.FEEDBACK.get(0);
        assertEquals(ac, sent.get("applianceType"));
        assertEquals("Delta", sent.get("applianceBrand"));
        assertEquals("No code set works", sent.get("contentInfo"));
    }

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }
}
