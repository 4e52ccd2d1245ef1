/*
 * Handles the sign-in ranking response: hands a good result to the activity, or shows the server
 * message when the error code calls for it.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class SignRankingResultCallback extends BaseResponseHandler {
    final SignRankingActivity activity;

    SignRankingResultCallback(SignRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        switch (requestCode) {
            case 30:
                final ResultItem rankResult = response.parse(ResultItem.class);
                // Only request code 30 is handled; responses for other codes are dropped without
                // parsing.
                if (activity.checkResult(rankResult)) {
                    activity.onRankingLoaded(rankResult);
                } else {
                    // On failure the server's msg is shown only when checkResultCode accepts the
                    // code; otherwise nothing is shown.
                    String resultCode = rankResult.getString("code");
                    if (activity.checkResultCode(resultCode)) {
                        String msg = rankResult.getString("msg");
                        UIHelper.showMessage(activity.context, msg);
                    }
                }
                break;
        }
    }
}
