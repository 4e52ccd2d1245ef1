package com.obbetia.irredkey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import com.obbetia.irredkey.activity.home.HomeActivity;
import com.zcl.zredkey.R;

import server.StandInServer;
import tv.StandInTv;
import com.obbetia.irredkey.activity.Shown;

/**
 * Starts the app as a user does (README, "Start the app"): the stand-in servers come up, Android
 * creates the manifest's application, the launcher activity (the splash) opens and goes on by
 * itself, and the services the screens start run as Android would run them; each screen it reaches
 * is saved as target/start-N-Name.png and what it shows is printed, and the home screen's "Me" tab
 * as target/start-N-HomeActivity-Me.png.
 * Not a test: a plain `mvn test` skips it (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        StandInTv.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The user grants what the splash asks for.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, launcher.activityInfo.name);
            Activity activity = null;
            int screen = 1;
            for (; intent != null && screen <= 3; screen++) {
                activity = open(intent);
                runStartedServices(app);
                save(activity, screen);
                intent = null;
                // The screen goes on by itself (the splash after its wait); up to 15 s of app time.
                for (int i = 0; i < 150 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                    runStartedServices(app);
                    intent = shadowOf(app).getNextStartedActivity();
                    if (intent != null && intent.getComponent() == null) {
                        System.out.println("  starts " + intent + " (no screen of this app)");
                        intent = null;
                    }
                }
            }
            if (activity instanceof HomeActivity) {
                // The user taps the home screen's "Me" tab.
                Shown.touch(((HomeActivity) activity).tabFragment.getView().findViewById(R.id.rl_tab_my));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                save(activity, screen, "Me");
            }
        } finally {
            StandInTv.stop();
            StandInServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Android's task list shows the screen on top (the started MainService asks for it).
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = intent.getComponent();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * Does the host's part for the services the screens start (Robolectric only records a
     * startService): Android creates each service once and hands it every start.
     */
    @SuppressWarnings("unchecked")
    private static void runStartedServices(Application app) throws Exception {
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent() == null || !app.getPackageName().equals(start.getComponent().getPackageName())) {
                continue;
            }
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> service = SERVICES.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), start).create();
                SERVICES.put(name, service);
                System.out.println("  runs service " + name);
            }
            service.withIntent(start).startCommand(0, ++startId);
        }
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int startId;

    private static void save(Activity activity, int screen) throws Exception {
        save(activity, screen, null);
    }

    private static void save(Activity activity, int screen, String part) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + screen + "-" + activity.getClass().getSimpleName()
                + (part == null ? "" : "-" + part) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
        System.out.println("  shows: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
