package com.obbetia.irredkey.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.obbetia.irredkey.activity.NotifyActivity;
import com.obbetia.irredkey.data.OperationPositionResp.OperationPosition;
import com.obbetia.irredkey.service.OperationPositionService;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CoreEndpoints;
import server.StandInServer;
import server.StoresEndpoints;

/** The operation positions are fetched by the service and cached, and a click on one opens its notice. */
@RunWith(RobolectricTestRunner.class)
public class OperationPositionsTest {
    @Before
    public void setUp() {
        // The manager singleton outlives a test's application (and its cache folder): start it afresh.
        OpPositionManager.instance = null;
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void positionIsFetchedCachedAndOpensItsNotice() {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StoresEndpoints.putPicture("/op/notice.png", png.toByteArray());
        CoreEndpoints.addPosition(JsonParser.parseString("{\"position\":7,\"action\":1,\"clickable\":1,\"type\":2,"
                + "\"start_tick\":-1,\"end_tick\":-1,\"urls\":[{\"size\":\"1080*1920\",\"url\":\"http://pictures.example/op/notice.png\"}],"
                + "\"args\":{\"url\":\"http://notice.example/n1.html\"}}").getAsJsonObject());

        // As the splash screen starts it (after the services the application starts).
        while (shadowOf(app).getNextStartedService() != null) {
        }
        OpPositionManager.getInstance().startOpService();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OperationPositionService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(OperationPositionService.class, service).create().startCommand(0, 1);

        OpPositionManager manager = OpPositionManager.getInstance();
        assertTrue(Idle.until(() -> manager.getOpPosition(7) != null));
        OperationPosition op = manager.getOpPosition(7);
        assertEquals("http://pictures.example/op/notice.png", op.getImgUrl());
        // Its picture is downloaded into the image cache, whence the app shows it.
        assertTrue(Idle.until(() -> manager.isImgCached(op)));
        assertEquals(8, ((BitmapDrawable) manager.getImgDrawable(op)).getBitmap().getWidth());
        // The list outlives the process: a new manager reads it from the cache file.
        assertEquals(1, new OpPositionManager().getOpPositionList(7).size());

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(manager.handleClick(splash, op));
        Intent notice = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), notice.getComponent().getClassName());
        NotifyActivity page = Robolectric.buildActivity(NotifyActivity.class, notice).setup().get();
        assertEquals("http://notice.example/n1.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
