/*
 * Walks the add-card screen opened as after a scan. The test server gets a brand, a type and a
 * product for code "12ABC", and the screen is opened with that code in scan mode; the model field
 * must then fill from the product. Next, the invoice row opens the photo picker, and its result is
 * delivered by hand with a PNG written to the cache directory. Once the invoice image no longer
 * shows the default drawable, submit saves the card. The checks read the saved JSON in
 * WarrantyEndpoints.APP_CARDS and the uploaded file in TvEndpoints.FILES.
 */
package com.obbetia.irredkey.activity.warranty;

import static com.obbetia.irredkey.activity.warranty.BxkListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obbetia.irredkey.activity.photo.SelectPhotoActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.TvEndpoints;
import server.WarrantyEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** Adding a scanned card: the form is filled from the code's product, the invoice photo is uploaded and the card is saved with it. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyAddActivityTest {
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
    public void scannedCardIsFilledAndSavedWithItsInvoice() throws Exception {
        WarrantyEndpoints.addBrand("1", "Haier");
        WarrantyEndpoints.addType("1", "2", "TV");
        JsonObject product = new JsonObject();
        product.addProperty("full_gcode", "12ABC");
        product.addProperty("gcode", "ABC");
        product.addProperty("model", "LE42");
        product.addProperty("warranty", "3");
        WarrantyEndpoints.addAppProduct("12ABC", product);
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted before the screen is built, so the picker
        // path runs as for a user who has already allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // The extras imitate the scanner's hand-off: "full_gcode" carries the scanned code and
        // "cur_model" the scan mode.
        Intent scanned = new Intent(app, WarrantyAddActivity.class).putExtra("full_gcode", "12ABC").putExtra("cur_model", "normal_scan_add_model");
        WarrantyAddActivity activity = Robolectric.buildActivity(WarrantyAddActivity.class, scanned).setup().get();
        EditText model = (EditText) activity.findViewById(R.id.create_warranty_xinghao_input);
        waitFor(() -> "LE42".equals(model.getText().toString()));
        // waitFor returns silently on timeout, so the model is asserted here.
        assertEquals("LE42", model.getText().toString());

        Shown.touch(activity.findViewById(R.id.warranty_detail_invoice_layout));
        // The picker is started for a result. Its intent is kept so that receiveResult can answer
        // that same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked photo is returned as a file path under the "path" extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Submit waits until invoiceImage has stopped showing the invoice_pic placeholder, that
        // is, until the picked photo has replaced it.
        waitFor(() -> !activity.warrantyCache.isSameDrawable(activity, activity.invoiceImage, R.drawable.invoice_pic));

        Shown.touch(activity.findViewById(R.id.create_warranty_submit_btn));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // No card was seeded, so the only entry in the map is the one this submit saved.
        JsonObject saved = WarrantyEndpoints.APP_CARDS.values().iterator().next();
        assertEquals("12ABC", saved.get("full_gcode").getAsString());
        assertEquals("LE42", saved.get("model").getAsString());
        // A card added from a scan is saved with is_qrcode 1.
        assertEquals(1, saved.get("is_qrcode").getAsInt());
        String invoice = saved.get("invoice").getAsString();
        // The server key is the part of the invoice URL after "/files/"; for example
        // ".../files/a.png" gives "a.png". It must name a file the server received.
        assertTrue(TvEndpoints.FILES.containsKey(invoice.substring(invoice.indexOf("/files/") + "/files/".length())));
        // After saving, the screen goes on to the card list.
        assertEquals(BxkListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
