/*
 * Reacts to flips of coocaaToggle. Turning it on starts a login screen for result with request
 * code 60000. If the toggle already holds an account tag, or the account is temporary, the switch
 * is turned back off instead. Turning it off passes the tagged account ID to bindWithToken.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;

import com.obbetia.irredkey.activity.login.threelogin.CoocaaLoginActivity;
import com.obbetia.irredkey.activity.views.MoreItemViewImageToggle;
import com.obbetia.utils.BeanUtils;

class BindAccountCoocaaToggleListener implements MoreItemViewImageToggle.ImageToggleListener {

    final BindAccountActivity activity;

    BindAccountCoocaaToggleListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isChecked) {
        if (isChecked) {
            if (!BeanUtils.isEmpty(activity.coocaaToggle.getTag())) {
                activity.coocaaToggle.setSwitchChecked(false);
            }
            else if (activity.isTemporaryAccount()) {
                activity.coocaaToggle.setSwitchChecked(false);
            }
            else {
                Intent intent = new Intent(activity.context, CoocaaLoginActivity.class);
                activity.startActivityForResult(intent, 60000);
            }
        }
        else {
            Object tag = activity.coocaaToggle.getTag();
            // An empty tag gives an empty account ID, never null.
            String accountId = BeanUtils.isEmpty(tag) ? "" : (tag.toString());
            activity.bindWithToken("coocaa", accountId);
        }
    }
}
