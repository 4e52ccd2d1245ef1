/*
 * On a tap, opens SimpleWebViewActivity with a title string and the user agreement page url, using
 * en for an English UI locale and zh for any other.
 */
package com.obbetia.irredkey.activity.about;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.zcl.zredkey.R;

import java.util.Locale;

class UserAgreementClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    UserAgreementClickListener(AboutUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(view.getContext(),SimpleWebViewActivity.class);
        // The title goes as text under the key title, whereas AboutActivity passes a resource id
        // under titleResId to the same activity.
        i.putExtra("title",activity.getString(R.string.zjyk_usp_tile));

        String url = "http://portal.example/smarthomeadmin/activityschedule/useragreement.php?"+
                "language="+(activity.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage())?"en":"zh");
        i.putExtra("url",url);
        activity.startActivity(i);
    }
}
