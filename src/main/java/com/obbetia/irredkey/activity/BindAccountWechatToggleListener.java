/*
 * Reacts to flips of wechatToggle. Turning it on is undone when the toggle already has an account
 * tag or the account is temporary. Otherwise a new WeChatLogin is kept in threeLoginHelper and its
 * login starts. Turning it off hands "wechat" and the tagged account ID, empty when there is no
 * tag, to bindWithToken.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.login.threelogin.WeChatLogin;
import com.obbetia.irredkey.activity.views.MoreItemViewImageToggle;
import com.obbetia.utils.BeanUtils;

class BindAccountWechatToggleListener implements MoreItemViewImageToggle.ImageToggleListener {

    final BindAccountActivity activity;

    BindAccountWechatToggleListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isChecked) {
        if (isChecked) {
            if (!BeanUtils.isEmpty(activity.wechatToggle.getTag())) {
                activity.wechatToggle.setSwitchChecked(false);
            }else if(activity.isTemporaryAccount()){
                activity.wechatToggle.setSwitchChecked(false);
            }
            else {
                activity.threeLoginHelper = new WeChatLogin(activity.context);
                activity.threeLoginHelper.login(true);
            }
        }
        else {
            Object tag = activity.wechatToggle.getTag();
            String accountId = BeanUtils.isEmpty(tag) ? "" : (tag.toString());
            activity.bindWithToken("wechat", accountId);
        }
    }
}
