/*
 * Fills DetailListFragment's comment rows from a comment-list reply. It either appends a page or,
 * in comment mode, replaces every loaded comment and scrolls to them. The fragment's comments list
 * holds only comments, while items holds every row, so a replace first removes the old comments
 * from items. autoLoad is set from the pager, and SpringRefreshListener later reads it to decide
 * whether to ask for another page. This class also clears the shared hasMore, isRefreshing and
 * commentMode flags. Both overloads send the "error_h_video_commentsList" analytics event.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.data.CommentListResp;
import com.obbetia.video.api.json.JsonResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class CommentsCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    CommentsCallback(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {

        if (e != null) {
            DebugLog.debug("DetailListFragment", "onFailure,statusCode:" + e.toString());
        }

        // Only a failure during a pull, when SpringRefreshListener has set hasMore or
        // isRefreshing, resets both flags, calls springView.a() and shows a toast; otherwise no
        // toast appears.
        if (fragment.hasMore || fragment.isRefreshing) {
            fragment.hasMore = false;
            fragment.isRefreshing = false;
            fragment.springView.a();
            ToastUtils.showShort(fragment.getActivity(), "网络异常");
        }

        // Cleared on every failure, so a later successful page is appended instead of replacing
        // the list.
        fragment.commentMode = false;

        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(fragment.getContext(), "error_h_video_commentsList", map);

    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("DetailListFragment", "onSuccess. response = " + response);

        this.fragment.springView.a();

        boolean isEmpty = TextUtils.isEmpty(response);
        if (!isEmpty) {
            CommentListResp resp = JsonResponseParser.fromJson(response, CommentListResp.class);
            if (resp != null && resp.data != null && resp.data.list != null) {


                // For example, page 2 of 3 sets autoLoad to true, while page 3 of 3 sets it to
                // false, and the next pull then stops with the no-more message.
                if (resp.data.pager.page < resp.data.pager.totalPage) {
                    this.fragment.autoLoad = true;
                } else {
                    this.fragment.autoLoad = false;
                }

                if (this.fragment.commentMode) {

                    // Removes the earlier comments from items so that a reloaded page 1 does not
                    // duplicate them.
                    this.fragment.items.removeAll(this.fragment.comments);

                    this.fragment.comments.clear();

                }

                this.fragment.comments.addAll(resp.data.list);
                this.fragment.items.addAll(resp.data.list);
                this.fragment.adapter.setItems(this.fragment.items);

                if (this.fragment.commentMode) {
                    this.fragment.commentMode = false;
                    // The mode is cleared before scrolling so that later pages append again; the
                    // list jumps to the position the adapter reports for the comments.
                    int position = this.fragment.adapter.findCommentPosition();
                    this.fragment.listView.setSelection(position);
                }
            }

            Map<String, String> map = new HashMap<>();

            if (resp != null) {
                if (!resp.returnCode.equals("200")) {
                    map.put("errorCode", resp.returnCode);
                }
            } else {
                map.put("errorCode", "data format error");
            }

            MobclickAgent.onEvent(this.fragment.getContext(), "error_h_video_commentsList", map);



        }
    }
}
