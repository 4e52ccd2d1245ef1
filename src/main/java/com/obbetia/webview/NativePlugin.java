/*
 * Base for native features exposed to page JavaScript. Each plugin is a headless support Fragment.
 * When attached, it is registered on a WebView under its simple class name and added to the host
 * activity's fragment manager, so it gets lifecycle and activity-result calls. newInstance creates
 * a plugin reflectively with an empty arguments Bundle and a start URL. Each instance gets a log
 * TAG that carries a running instance number.
 */
package com.obbetia.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.obbetia.utils.StringUtils;

public class NativePlugin extends Fragment {

    protected WebView mWebView;
    protected String mStartUrl;
    protected String TAG;

    /**
     * This counter is static and shared by every plugin class, so the numbers keep counting across
     * types.
     */
    private static int sInstanceId = 0;

    public NativePlugin() {
        TAG = StringUtils.buildString("Plugin.",
                getClass().getSimpleName(),
                ".",
                sInstanceId);
        sInstanceId++;
    }

    public static NativePlugin newInstance(Class<? extends NativePlugin> cls, String startUrl) {
        NativePlugin plugin = null;
        try {
            // Needs a public no-argument constructor. On failure the exception is printed and null
            // is returned, so callers must check for null.
            plugin = cls.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (plugin != null) {
            plugin.setArguments(new Bundle());
            // mStartUrl is a plain field, not kept in the arguments Bundle, so it is not restored
            // if the framework recreates the fragment.
            plugin.mStartUrl = startUrl;
        }
        return plugin;
    }

    public static String getPluginTag(Class<? extends NativePlugin> cls) {
        return "TAG." + cls.getSimpleName();
    }

    public void attachTo(WebView webView) {
        mWebView = webView;
        // The JavaScript object name is the subclass's simple name; for example, NativeMedia is
        // reachable as window.NativeMedia.
        mWebView.addJavascriptInterface(this, getInterfaceName());

        String tag = getPluginTag(getClass());
        final Context context = mWebView.getContext();
        // The fragment is added only for a FragmentActivity context, and the tag check allows one
        // fragment per plugin class per activity. A second instance of the same class still
        // registers its JavaScript interface but adds no fragment.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (fm.findFragmentByTag(tag) == null) {
                // commit is asynchronous, so getActivity can return null until the transaction has
                // run.
                fm.beginTransaction()
                        .add(this, tag)
                        .commit();
            }
        }
    }

    public final String getInterfaceName() {
        return getClass().getSimpleName();
    }

}
