/*
 * Tests the card detail screen against the test server. The screen is opened with a bxk_id extra
 * that names a card seeded into WarrantyEndpoints.APP_CARDS. The first test waits for the model to
 * show, then taps three actions in turn. The manual row opens the document page with manual_url,
 * the repair button starts the order screen with the service the server links to the card's
 * product type, and the phone row, after a confirmation dialog, starts a dial intent. The second
 * test gives the card a downloadable manual and checks the storage-permission request and the
 * dialog that follows the grant. Each test runs with a signed-in "token-1" user.
 */
package com.obbetia.irredkey.activity.warranty;

import static com.obbetia.irredkey.activity.warranty.BxkListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;
import server.WarrantyEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** A card's detail: its data, the manual page, booking a repair for the card's type and calling after-sales. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyInfoActivityTest {
    @Before
    public void signIn() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void signOut() {
        UserInfoCenter.getInstance().setUserInfo(null);
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void detailManualRepairAndCall() throws Exception {
        JsonObject card = BxkListActivityTest.card(21, "KFR-35");
        // The product type "3" is what links this card to the service registered below.
        card.addProperty("product_type_id", "3");
        card.addProperty("aftersale_phone", "4008889999");
        card.addProperty("manual_url", "http://docs.example/kfr35");
        WarrantyEndpoints.APP_CARDS.put(21L, card);
        // Registers service 77 for product type "3". The order intent below must carry that id.
        WarrantyEndpoints.addService("3", 2, 77);
        Application app = RuntimeEnvironment.getApplication();
        WarrantyInfoActivity activity = Robolectric.buildActivity(WarrantyInfoActivity.class,
                new Intent(app, WarrantyInfoActivity.class).putExtra("bxk_id", 21L)).setup().get();
        TextView model = (TextView) activity.findViewById(R.id.warranty_card_detail_model_tv);
        waitFor(() -> model.getText().toString().contains("KFR-35"));
        // waitFor returns silently on timeout, so the model is asserted here.
        assertTrue(model.getText().toString().contains("KFR-35"));

        Shown.touch(activity.findViewById(R.id.warranty_detail_specification_layout));
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarrantyDocumentActivity.class.getName(), manual.getComponent().getClassName());
        // With manual_url set, the manual row opens the document page with that URL and does not
        // start a download.
        assertEquals("http://docs.example/kfr35", manual.getStringExtra("url"));

        Shown.touch(activity.findViewById(R.id.warranty_card_detail_rapair_btn));
        // A one-element array lets the lambda store the intent it polls for. The start comes only
        // after the screen asks the server, so it is waited for rather than read at once.
        Intent[] order = new Intent[1];
        waitFor(() -> (order[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrderFrameActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals(77, order[0].getIntExtra("serviceId", 0));
        // The order screen gets the service id from the server and the card's own id, 21.
        assertEquals(21L, order[0].getLongExtra("bxkId", 0));

        Shown.touch(activity.findViewById(R.id.warranty_after_phone_tv));
        Shown.touch(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the tasks the dialog's click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The action is ACTION_DIAL with a tel: URI built from aftersale_phone, so the number is
        // offered to the dialer and not called.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008889999", dial.getDataString());
    }

    @Test
    public void firstTapOnADownloadableManualAsksForStorageThenOffersTheDownload() {
        JsonObject card = BxkListActivityTest.card(22, "KFR-50");
        // The "manual" key, not "manual_url", marks a manual to download. It takes the path that
        // needs storage.
        card.addProperty("manual", "http://docs.example/kfr50.pdf");
        WarrantyEndpoints.APP_CARDS.put(22L, card);
        Application app = RuntimeEnvironment.getApplication();
        WarrantyInfoActivity activity = Robolectric.buildActivity(WarrantyInfoActivity.class,
                new Intent(app, WarrantyInfoActivity.class).putExtra("bxk_id", 22L)).setup().get();
        TextView model = (TextView) activity.findViewById(R.id.warranty_card_detail_model_tv);
        assertTrue(Idle.until(() -> model.getText().toString().contains("KFR-50")));

        Shown.touch(activity.findViewById(R.id.warranty_detail_specification_layout));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The screen asks for write storage with request code 1. That same code is used to deliver
        // the answer.
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer is delivered by hand with the same code and permissions. It comes after the
        // shadow grant, so a later permission check also passes.
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once storage is granted, the screen shows the download offer as a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
