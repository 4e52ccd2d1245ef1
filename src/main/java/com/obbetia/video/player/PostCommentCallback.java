/*
 * Handles the reply to posting a comment from DetailListFragment, and both paths first hide the
 * loading view. A returnCode of 200 clears the input, switches the fragment into comment mode and
 * reloads comment page 1. CommentsCallback then replaces the comment rows and scrolls to them. Any
 * other code is sent to analytics instead.
 */
package com.obbetia.video.player;

import android.view.View;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PostCommentCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    PostCommentCallback(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        fragment.hideLoading();

        if (e != null) {
            DebugLog.debug("DetailListFragment", "onFailure,statusCode:" + e.toString());
        }

        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(fragment.getContext(), "error_h_video_users_postComment", map);



    }

    @Override
    public void a(String response, int id) {
        fragment.hideLoading();

        DebugLog.debug("DetailListFragment", "onSuccess. response = " + response);
        try {
            JSONObject jo = new JSONObject(response);
            // optInt yields 0 when returnCode is absent, so such a reply is recorded with
            // errorCode "0".
            int returnCode = jo.optInt("returnCode");
            if (200 == returnCode) {
                DebugLog.debug("DetailListFragment", "comment success!");
                fragment.commentInput.setText("");
                // Must be set before loadComments so that the reply replaces the old comment rows
                // instead of appending a second copy of page 1.
                fragment.commentMode = true;
                fragment.loadComments(fragment.videoId, 1, fragment.pageSize);

                //reset the input views
                fragment.otherLayout.setVisibility(View.VISIBLE);
                fragment.sendButton.setVisibility(View.GONE);
                fragment.inputIcon.setVisibility(View.VISIBLE);
                ToastUtils.showShort(fragment.getActivity(), "评论成功");


            } else {
                Map<String, String> map = new HashMap<>();
                map.put("errorCode", String.valueOf(returnCode));
                MobclickAgent.onEvent(fragment.getContext(), "error_h_video_users_postComment", map);
            }
        } catch (Exception e) {
            // A body that is not a JSON object ends up here, with no analytics event and no toast.
            e.printStackTrace();
        }

    }
}
