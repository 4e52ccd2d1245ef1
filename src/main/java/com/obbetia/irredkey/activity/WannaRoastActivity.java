/*
 * Feedback form: the right button in the action bar submits the description and contact fields.
 * They are checked, counted through EventTracker and UIHelper.actionReport, and then sent by a
 * WannaRoastRequestTask on a new thread. The form clears itself and shows success as soon as the
 * thread starts, without waiting for the request. deviceInfo builds a device summary string, and
 * initViews renders the contact-group text with a clickable tag handled by QqGroupCopyListener.
 */
package com.obbetia.irredkey.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.api.EventTracker;
import com.obbetia.html.ClickableTagHandler;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * 我要吐槽
 *
 */
public class WannaRoastActivity extends BaseActionBarActivity {

    private EditText contactEdit;
    private EditText describeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCompatibleFitSystemWindow();
        setContentView(R.layout.activity_wanna_roast);

        MyApplication.applyScreenOrientation(this);

        setTitle(R.string.wanna_roast);
        setRightButton(getString(R.string.str_learn_commit));

        initViews();
    }

    @Override
    public void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);
        submitFeedback();
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
        String describe = describeEdit.getText().toString();
        String contact;

        // The checks run in order: an empty description is rejected first, then a missing network
        // connection. The contact field may be left empty.
        if (TextUtils.isEmpty(describe)) {
            UIHelper.showMessage(this,
                    R.string.advise_empty);
        } else if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this,
                    R.string.not_networking);
        }
        else {
            EventTracker.trackVomitFeedback(getApplicationContext(), "提交量");

            contact = contactEdit.getText().toString();
            UIHelper.actionReport(this, 15);
            new Thread(new WannaRoastRequestTask(this, contact, describe)).start();

            // The fields are cleared only after their values were handed to the task, so clearing
            // them does not change what is sent.
            describeEdit.getText().clear();
            contactEdit.getText().clear();

            UIHelper.showMessage(this, R.string.submit_succ);
        }
    }

    /**
     * 获取设备信息
     */
    final String deviceInfo() {
        // Joins eight Build fields with commas in a fixed order: board, model, brand, ID, display,
        // product, SDK and release.
        StringBuilder info = new StringBuilder();

        info.append(Build.BOARD).append(",").append(Build.MODEL).append(",")
                .append(Build.BRAND).append(",").append(Build.ID).append(",")
                .append(Build.DISPLAY).append(",").append(Build.PRODUCT).append(",")
                .append(Build.VERSION.SDK).append(",").append(Build.VERSION.RELEASE);

        return info.toString();

    }

    private void initViews() {
        contactEdit = ((EditText) findViewById(R.id.contact));
        describeEdit = ((EditText) findViewById(R.id.describe));

        TextView contactGroupView = (TextView) WannaRoastActivity.this.findViewById(R.id.qq_group);
        // LinkMovementMethod is needed so the clickable spans produced by the tag handler receive
        // taps.
        contactGroupView.setMovementMethod(LinkMovementMethod.getInstance());
        contactGroupView.setText(Html.fromHtml(WannaRoastActivity.this.getString(R.string.contact_us_by_qq_group) + WannaRoastActivity.this.getString(R.string.qq_group), null, new ClickableTagHandler(new QqGroupCopyListener(this))));
    }
}
