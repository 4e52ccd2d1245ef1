package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.zcl.zredkey.R;

/**
 * Common problems page, opened from the service center: the help text is HTML whose images are
 * resolved by HelpImageGetter.
 */
public class CommonProActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pro);
        setWhiteActionBar();
        setTitle(R.string.common_problem_title);
        TextView help = findViewById(R.id.common_problem_text);
        help.setText(Html.fromHtml(getString(R.string.common_problem_html), new HelpImageGetter(this), null));
    }
}
