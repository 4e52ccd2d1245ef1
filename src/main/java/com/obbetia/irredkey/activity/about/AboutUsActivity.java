/*
 * Fills the about-us screen. The agreement text opens the agreement page through its own listener,
 * and the about text is rendered from an HTML string resource. The group text is re-parsed as HTML
 * with a tag handler that receives the copy-to-clipboard listener.
 */
package com.obbetia.irredkey.activity.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.obbetia.html.ClickableTagHandler;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class AboutUsActivity extends BaseActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        MyApplication.applyScreenOrientation(this);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        setTitle(R.string.about_us);
        initViews();
    }

    void initViews(){
        TextView user_protocol = findViewById(R.id.redkey_sp);
        // LinkMovementMethod lets links inside the text react to touches, while the click listener
        // covers taps on the view itself.
        user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        user_protocol.setOnClickListener(new UserAgreementClickListener(this));


        TextView about_us = findViewById(R.id.about_us);

        String text = AboutUsActivity.this.getString(R.string.str_app_about1);

        about_us.setText(Html.fromHtml(text));


        {
            TextView qq = findViewById(R.id.QQ);
            qq.setMovementMethod(LinkMovementMethod.getInstance());
            CopyQqGroupListener copyGroupListener = new CopyQqGroupListener(this);
            // The view's existing layout text is the HTML source, so any markup the tag handler
            // should see must already be in that text.
            qq.setText(Html.fromHtml(qq.getText().toString(),null,new ClickableTagHandler(copyGroupListener)));
        }

    }
}
