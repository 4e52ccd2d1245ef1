/*
 * Handles the recommended-friends response for request code 10. A passing result goes to
 * handleFriendsResult. Otherwise the list stops offering more pages if friends are already shown,
 * or is replaced by the no-data view if the adapter is empty.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class RecommendFriendsRequestCallback extends BaseResponseHandler {
    RecommendFriendsRequestCallback(RecommendFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        if (requestCode == 10) {
            ResultItem result = response.parse(ResultItem.class);
            String code = result.getString("code");
            if (activity.checkResult(result)) {
                activity.handleFriendsResult(result);
            } else {
                String msg = result.getString("msg");
                // The server message is shown only when checkResultCode accepts the code. The
                // list-state handling below runs either way.
                if (activity.checkResultCode(code)) {
                    UIHelper.showMessage(activity.context, msg);
                }
                // With items already present, a failed page ends paging through
                // setHasMoreData(false) and keeps what is shown.
                if (activity.friendAdapter.getCount() > 0) {
                    activity.friendAdapter.notifyDataSetChanged();
                    //数据全部加载完毕
                    activity.friendListView.j();
                    activity.friendListView.setHasMoreData(false);

                } else {
                    activity.friendListView.setVisibility(View.GONE);
                    activity.noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    final RecommendFriendsActivity activity;
}
