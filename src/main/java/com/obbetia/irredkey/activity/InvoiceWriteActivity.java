/*
 * Presents an invoice form with title, content, amount and email fields, a submit button and an
 * explanation text, all found in initViews. Only a submit click has a case in onClick: it shows a
 * short global toast and finishes the activity, which returns the user to the screen that started
 * it.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

public class InvoiceWriteActivity extends BaseActionBarActivity implements View.OnClickListener  {
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText moneyEdit;
    private EditText emailEdit;
    private Button submitButton;
    private TextView explainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_write);
        setTitle("填写发票");
        MyApplication.applyScreenOrientation(this);
        initViews();
    }

    /**
     * Must run after setContentView, because before that the lookups return null and the
     * setOnClickListener calls would fail.
     */
    private void initViews() {
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        moneyEdit = (EditText) findViewById(R.id.et_money);
        emailEdit = (EditText) findViewById(R.id.et_email);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        explainText = (TextView) findViewById(R.id.tv_explain);
        explainText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                ToastUtils.showGlobalShort("申请提交成功!");

                finish();
                break;
        }
    }
}
