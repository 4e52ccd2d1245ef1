/*
 * Handles the TVPai search result for TVPaiResultFragment. Both overrides first check that the
 * fragment still has an activity, and otherwise only log an error. On failure, a plain load shows
 * the full-screen tip. If loadingFailed or refreshing was set, it clears both flags, calls
 * springView.a() and shows a toast instead. A body is parsed into searchData, then applyData,
 * showEmpty or showError is chosen.
 */
package com.obbetia.video.search;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoSearchListResp;

class TVPaiSearchCallback extends com.f.a.a.b.c {
    final TVPaiResultFragment tvPaiResultFragment;

    TVPaiSearchCallback(TVPaiResultFragment tvPaiResultFragment) {
        this.tvPaiResultFragment = tvPaiResultFragment;
    }

    // request failed
    @Override
    public void a(okhttp3.Call request, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("TVPaiResultFragment", "onFailure,statusCode:" + e.toString());
        }
        // getActivity() returns null once the fragment is detached, so all UI calls are skipped
        // then.
        if (tvPaiResultFragment != null && tvPaiResultFragment.getActivity() != null) {
            // Both flags false means the first load or the retry tap, neither of which sets a
            // flag.
            if (!tvPaiResultFragment.loadingFailed && !tvPaiResultFragment.refreshing) {
                tvPaiResultFragment.tipsView.setVisibility(View.VISIBLE);
                tvPaiResultFragment.tipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
            } else {
                // Resetting both flags lets the next scroll or pull request again.
                tvPaiResultFragment.loadingFailed = false;
                tvPaiResultFragment.refreshing = false;
                tvPaiResultFragment.springView.a();
                ToastUtils.showShort(tvPaiResultFragment.getActivity(), "网络异常");
            }

        } else {
            DebugLog.error("TVPaiResultFragment", "fragment or activity was destroyed");
        }
    }

    // response received
    @Override
    public void a(String response, int id) {
        DebugLog.debug("TVPaiResultFragment", "onSuccess. response = " + response);
        if (tvPaiResultFragment != null && tvPaiResultFragment.getActivity() != null) {
            if (!TextUtils.isEmpty(response)) {
                // Every non-empty body overwrites searchData, even when parsing gives null.
                tvPaiResultFragment.searchData = JsonResponseParser.fromJson(response, VideoSearchListResp.class);
                // A null result, a null list and zero items all count as empty; for example, a
                // later page with no items calls showEmpty.
                if (tvPaiResultFragment.searchData != null
                        && tvPaiResultFragment.searchData.data != null
                        && tvPaiResultFragment.searchData.data.size() > 0) {
                    tvPaiResultFragment.applyData();
                } else {
                    tvPaiResultFragment.showEmpty();
                }
            } else {
                // Only an empty or null body calls showError.
                tvPaiResultFragment.showError();
            }
        } else {
            DebugLog.error("TVPaiResultFragment", "fragment or activity was destroyed");
        }
    }
}
