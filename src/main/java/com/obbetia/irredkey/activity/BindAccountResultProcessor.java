/*
 * Dispatches parsed server replies for the bind-account screen by request ID: 7001 lists accounts
 * already bound, 7002 is the result of binding, and 7003 the result of unbinding. Bind and unbind
 * results act on the platform named in the activity's platform field, and a bind also shows its
 * nickName and openId. On failure the toggle goes back to its earlier state, and a mapped error
 * message appears only when checkResultCode accepts the code.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.List;

class BindAccountResultProcessor extends BaseResponseHandler{

    final BindAccountActivity activity;

    BindAccountResultProcessor(BindAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestId) {
        ResultItem result = response.parse(ResultItem.class);
        if(requestId == 7001){
            if(this.activity.checkResult(result)){
                // Each entry under "accounts" supplies the platform (ext_from), display name
                // (nick_name) and ID (ext_id) for showBoundAccount; a missing or empty list
                // changes nothing.
                List<ResultItem> list = result.getItems("accounts");
                if(list != null && list.size() > 0){
                    for (int i=0; i<list.size(); i++){
                        ResultItem item = list.get(i);
                        String platform = item.getString("ext_from");
                        String bindAccount = item.getString("nick_name");
                        String openId = item.getString("ext_id");
                        activity.showBoundAccount(platform, bindAccount, openId);
                    }
                }
            }
        }
        else if(requestId == 7002){
            if(this.activity.checkResult(result)){
                activity.showBoundAccount(this.activity.platform, this.activity.nickName, this.activity.openId);
                UIHelper.showMessage(this.activity.context, this.activity.getResources().getString(R.string.bind_success));
                UIHelper.actionReport(this.activity.context, 23);
            }
            else{
                // A failed bind unchecks the toggle the user switched on, so the screen again
                // shows the account as unbound.
                this.activity.markUnchecked(this.activity.platform);
                String code = result.getString("code");
                if(this.activity.checkResultCode(code)){
                    UIHelper.showMessage(this.activity.context, UIHelper.getErrorMsg(this.activity.context, code));
                }
            }
        }
        else if(requestId == 7003){
            if(this.activity.checkResult(result)){
                activity.resetToggle(this.activity.platform);
                activity.clearCachedUserInfo(this.activity.platform);
                UIHelper.showMessage(this.activity.context, this.activity.getResources().getString(R.string.unbind_success));
            }
            else{
                // A failed unbind re-checks the toggle, since the account remains bound.
                this.activity.markChecked(this.activity.platform);
                String code = result.getString("code");
                if(this.activity.checkResultCode(code)){
                    UIHelper.showMessage(this.activity.context, UIHelper.getErrorMsg(this.activity.context, code));
                }
            }
        }
    }
}
