/*
 * Reacts to flips of weiboToggle. Switching on is reverted when a tag already marks a bound
 * account or the account is temporary. Otherwise a SocialLogin for "SinaWeibo" replaces
 * threeLoginManager and authorization starts. Switching off calls bindWithToken with "weibo" and
 * the tagged account ID, or an empty string when there is no tag.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.login.threelogin.SocialLogin;
import com.obbetia.irredkey.activity.views.MoreItemViewImageToggle;
import com.obbetia.utils.BeanUtils;

class BindAccountWeiboToggleListener implements MoreItemViewImageToggle.ImageToggleListener {

    final BindAccountActivity activity;

    BindAccountWeiboToggleListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isChecked) {
        if (isChecked) {
            if (!BeanUtils.isEmpty(activity.weiboToggle.getTag())) {
                activity.weiboToggle.setSwitchChecked(false);
            }else if(activity.isTemporaryAccount()){
                activity.weiboToggle.setSwitchChecked(false);
            }
            else {
                activity.threeLoginManager = new SocialLogin(activity.context, "SinaWeibo");
                activity.threeLoginManager.authorize(true);
            }
        }
        else {
            Object tag = activity.weiboToggle.getTag();
            String accountId = BeanUtils.isEmpty(tag) ? "" : (tag.toString());
            activity.bindWithToken("weibo", accountId);
        }
    }
}
