/*
 * Shows one of two web pages chosen by the "actionType" extra, or a URL passed in the intent, and
 * records how long the screen is visible. Type 1 shows the article page, and its right button
 * opens a second instance with type 2, which shows the collection page.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.utils.StatOnlineUtil;
import com.zcl.zredkey.R;

public class AppliancesCircleActivity extends SimpleWebViewActivity {
    private int actionType = 1;

    private StatOnlineUtil statUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statUtil = new StatOnlineUtil();

        // A missing extra means type 1. For any value other than 1 or 2, the "url" extra is loaded
        // unchanged and the title is not set.
        actionType = getIntent().getIntExtra("actionType", 1);
        String url = this.getIntent().getStringExtra("url");
        if (actionType == 1) {
            setTitle(R.string.appliances_title);

            // 设置右上角按钮
            setRightButton(getString(R.string.appliances_collection_tip));

            url = "http://www.webportal.example/activity/jiadianquan/article.html";
        } else if (actionType == 2) {
            // The collection page gets an empty right button, and clicking it does nothing because
            // only type 1 reacts to it.
            setRightButton("");
            setTitle(R.string.appliances_collection_title);

            url = "http://www.webportal.example/activity/jiadianquan/collection.html";
        }
        loadUrl(url);
    }

    @Override
    public void onRightButtonClicked(View v) {
        // Only the article page opens the collection page, as a new instance of this activity.
        if (actionType == 1) {
            Intent intent = new Intent(v.getContext(),
                    AppliancesCircleActivity.class);
            intent.putExtra("actionType", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        statUtil.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The visible time measured since onStart is reported under CircleStayCost.
        statUtil.onStop(StatID.CircleStayCost);
    }
}
