/*
 * Turns a download error or status code into an on-screen message. notifyError picks a string
 * resource name for the code, and getResourceId resolves that name to an id by reflection over the
 * app's generated R classes. The formatted text goes to postToast, which queues the display on the
 * main looper through one lazily created Handler. On that thread it calls a static
 * showToast(Context, String, int) method, found by reflection on the class named in
 * toastClassName. Each step catches and logs its own exceptions, so a caller never sees a failure,
 * only a missing message.
 */
package com.velreren.video.downloader.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.Downloader;
import com.velreren.video.utils.LogUtils;

import java.lang.reflect.Method;

public class DownloadErrorToaster {

    private static String resourceType;
    /**
     * Package-private and not final, so code in the same package can redirect postToast to another
     * class; it is read when each toast runs on the main thread, not when the runnable is posted.
     */
    static String toastClassName;
    /**
     * Created on the first postToast call and reused afterwards; because it is bound to the main
     * looper, toasts show on the UI thread whatever thread reports the error.
     */
    private static Handler toastHandler;

    static {
        resourceType = "string";
        toastClassName = "com.velreren.video.ui.ToastHelper";
        toastHandler = null;
    }

    public static void notifyError(final Context context, String cleanCueName, Constants.ToastType errorType) {
        try {
            int resourceId = 0;
            LogUtils.d("Downloader", "error occurs when dowloading " + cleanCueName + ".error code is " + errorType);
            switch (errorType) {
                case OUT_OF_STORAGE :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_out_of_storage");
                    break;
                case CINEMA_OUT_OF_STORAGE :
                    resourceId = getResourceId("com.velreren.video", resourceType, "haier_cinema_out_of_storage");
                    break;
                case AUTH_FAIL_START :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_downlaod_fail");
                    break;
                case DOWNLOAD_DONE :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_download_done");
                    break;
                case DEVICE_NOT_EXIST_ADD :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_device_not_exist");
                    break;
                case DEVICE_NOT_EXIST_START :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_path_not_exist");
                    break;
                case NET_DISCONNECT :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_disconnect_net");
                    break;
                // ALBUM_DOWN_ADD and AUTH_FAIL_ADD have no statements of their own and fall
                // through to ALBUM_DOWN_START, so all three share one message.
                case ALBUM_DOWN_ADD :

                case AUTH_FAIL_ADD :

                case ALBUM_DOWN_START :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_album_down_or_auth_fail");
                    break;
                case UNKOWN :
                    resourceId = getResourceId("com.velreren.video", resourceType, "offline_add_error_unkown");
                    break;
                default:
                    break;
            }

            // An unlisted code leaves the id at 0, and getResourceId also returns 0 when lookup
            // fails, so in both cases nothing is shown and getString is never called.
            if (resourceId != 0) {
                String strErrorType = context.getResources().getString(resourceId);
                // The resource text is a format pattern with the cue name as its only argument,
                // e.g. "%s failed" with "Ep 3" gives "Ep 3 failed"; a pattern without a specifier
                // drops the name, and a malformed one throws into the catch below.
                String tips = String.format(strErrorType, new Object[] { cleanCueName });
                LogUtils.d("Downloader", "tip is " + tips);
                postToast(context, tips, 0);
            }
        } catch (Exception e) {
            LogUtils.e("Downloader", e.toString());
        }
    }

    // Looks up a resource id by reflection on the R class of the given package.
    public static int getResourceId(String packageName, String _resourceType, String resourceName) {
        int resourceId = 0;

        try {
            Class clsResource = null;

            Class[] clsTopResource;
            // Without proguard mode the nested classes of R are scanned by name; with it R$<type>
            // is loaded directly by its binary name.
            if (!Downloader.getProguardMode()) {
                clsTopResource = Class.forName(packageName + ".R").getClasses();
                Class[] resourceClasses = clsTopResource;
                int classCount = resourceClasses.length;

                for (int i = 0; i < classCount; i++) {
                    // Nested class names have the form package.R$type, so the part after '$' is
                    // compared, e.g. com.velreren.video.R$string yields string.
                    if (resourceClasses[i].getName().split("\\$")[1].equals(_resourceType)) {
                        clsResource = resourceClasses[i];
                        break;
                    }
                }
            } else {
                clsResource = Class.forName(packageName + ".R$" + _resourceType);
            }

            if (clsResource != null) {
                // Resource ids are static int fields, so the object passed to getInt is ignored; a
                // missing field throws NoSuchFieldException and the method returns 0.
                resourceId = clsResource.getField(resourceName).getInt(clsResource);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resourceId;
    }

    private static void postToast(final Context context, final String message, final int duration) {
        try {
            if (toastHandler == null) {
                toastHandler = new Handler(Looper.getMainLooper());
            }

            toastHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Class and method are resolved on every toast and invoked with a null
                        // receiver, so showToast must be static; a missing class or signature only
                        // logs an error.
                        Class<?> classToast = Class.forName(DownloadErrorToaster.toastClassName);
                        Method showToastMethod = classToast.getMethod("showToast", new Class[] {
                                Context.class, String.class, int.class });
                        showToastMethod.invoke(null, context, message, duration);
                    } catch (Exception e) {
                        LogUtils.e("Downloader", "showToast---" + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.d("Downloader", e.toString());
        }
    }
}
