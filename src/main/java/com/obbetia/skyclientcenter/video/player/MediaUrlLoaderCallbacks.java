/*
 * Drives the loader that resolves a URL into a set of stream addresses and starts playback with
 * the result. onCreateLoader builds a MediaUrlLoader from the "url" entry of the loader arguments.
 * onLoadFinished picks one address from the returned set, records it on the media model when there
 * is one, and hands it to the activity's playUrl. A missing result or an empty address shows a
 * short toast and finishes the activity instead.
 */
package com.obbetia.skyclientcenter.video.player;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obbetia.skyclientcenter.video.async.MediaUrlLoader;
import com.obbetia.skyclientcenter.video.player.model.VideoUrlSet;

class MediaUrlLoaderCallbacks implements LoaderManager.LoaderCallbacks<VideoUrlSet> {
    final SkyPlayerFramgmentActivity activity;

    MediaUrlLoaderCallbacks(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onLoaderReset(Loader<VideoUrlSet> loader) {
        Log.i("hq", "parse url reset");
    }

    @Override
    public void onLoadFinished(Loader<VideoUrlSet> loader, VideoUrlSet videoUrlSet) {
        String str = null;
        if (videoUrlSet == null) {
            Toast.makeText(this.activity, "\u89c6\u9891\u5730\u5740\u89e3\u6790\u5931\u8d25", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }

        // The order is Sd, then Ld, then Hd; a set offering only Ld and Hd yields the Ld address.
        if (videoUrlSet.hasSd()) {
            str = videoUrlSet.getSdUrl();
        } else if (videoUrlSet.hasLd()) {
            str = videoUrlSet.getLdUrl();
        } else if (videoUrlSet.hasHd()) {
            str = videoUrlSet.getHdUrl();
        }
        Log.i("hq", "m3u8 : " + str);
        // Also catches a set that offers none of the three, since str then stays null.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this.activity, "\u89c6\u9891\u5730\u5740\u89e3\u6790\u5931\u8d25", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        if (this.activity.mediaModel != null) {
            this.activity.mediaModel.setCurrentUrl(str);
        }
        this.activity.playUrl(str);
    }

    @Override
    public Loader<VideoUrlSet> onCreateLoader(int id, Bundle bundle) {
        String string = bundle.getString("url");
        Log.i("hq", "\u8981\u89e3\u6790\u7684Url \uff1a" + string);
        return new MediaUrlLoader(this.activity, string);
    }
}
