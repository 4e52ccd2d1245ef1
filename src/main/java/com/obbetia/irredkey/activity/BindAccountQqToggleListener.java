/*
 * Reacts to flips of qqToggle. Switching on is undone, by turning the switch back off, when the
 * toggle already carries an account tag or the account is temporary. Otherwise a SocialLogin for
 * "QQ" is stored in threeLoginManager and authorization starts. Switching off sends "qq" and the
 * tagged account ID, or an empty string, to bindWithToken.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.login.threelogin.SocialLogin;
import com.obbetia.irredkey.activity.views.MoreItemViewImageToggle;
import com.obbetia.utils.BeanUtils;

class BindAccountQqToggleListener implements MoreItemViewImageToggle.ImageToggleListener {

    final BindAccountActivity activity;

    BindAccountQqToggleListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isChecked) {
        if (isChecked) {
            if (!BeanUtils.isEmpty(activity.qqToggle.getTag())) {
                activity.qqToggle.setSwitchChecked(false);
            }else if(activity.isTemporaryAccount()){
                activity.qqToggle.setSwitchChecked(false);
            }
            else {
                activity.threeLoginManager = new SocialLogin(activity.context, "QQ");
                activity.threeLoginManager.authorize(true);
            }
        }
        else {
            Object tag = activity.qqToggle.getTag();
            String accountId = BeanUtils.isEmpty(tag) ? "" : (tag.toString());
            activity.bindWithToken("qq", accountId);
        }
    }
}
