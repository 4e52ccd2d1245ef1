/*
 * Handles FragmentVOD's category result by comparing it with a cached copy. A body equal to
 * readCache() only hides the tips view. A different body whose data parses to a non-null list is
 * cached through saveCache and drives updateViews. A bad body or a request error is reported to
 * analytics. Whether the user sees tips depends on dataSource for bad bodies and on dataLoaded for
 * errors.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.newvideo.NewVideoCategoryResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class VodCategoryCallback extends com.f.a.a.b.c {
    final FragmentVOD fragment;
    /**
     * An empty dataSource makes a bad body show the empty tips; a non-empty one hides the tips
     * view instead.
     */
    final String dataSource;
    VodCategoryCallback(FragmentVOD fragment, String dataSource){
        this.fragment = fragment;
        this.dataSource = dataSource;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null) {
            DebugLog.debug("FragmentVOD", "onFailure,statusCode:" + e.toString());
        }
        // Once dataLoaded is set, errors are dropped with no tips and no analytics.
        if (!fragment.dataLoaded) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("errorCode", "onError");
            MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getVideoClassify", map);
            fragment.loadTipsView.setVisibility(View.VISIBLE);
            fragment.loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
        }
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug("FragmentVOD", "onSuccess. response = " + response);
        // A match with the cache skips parsing, saveCache and updateViews entirely.
        if (response.equals(fragment.readCache())) //缓存数据跟本地数据保持一直则隐藏提示信息
        {
            fragment.loadTipsView.setVisibility(View.GONE);
        }
        else
        {
            if (!TextUtils.isEmpty(response)) {
                fragment.categoryResp = JsonResponseParser.fromJson(response, NewVideoCategoryResp.class);
                // An empty list still counts as success; only a null list or failed parse is
                // treated as bad.
                if (fragment.categoryResp != null && fragment.categoryResp.data != null) {
                    fragment.saveCache(response);
                    fragment.updateViews();
                    fragment.loadTipsView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(dataSource))
                    {
                        fragment.loadTipsView.setVisibility(View.VISIBLE);
                        fragment.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                    }
                    else
                    {
                        fragment.loadTipsView.setVisibility(View.GONE);
                    }
                    Map map = new HashMap();
                    // A parsed body with null data reports its code; an unparseable one reports a
                    // fixed message.
                    if (fragment.categoryResp != null) {
                        map.put("errorCode", fragment.categoryResp.code);
                    } else {
                        map.put("errorCode", "data format eror");
                    }
                    MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getVideoClassify", map);
                }
            }
        }
    }
}
