/*
 * Invoice menu with two entries. Both open InvoiceListActivity with no extras, so the list screen
 * cannot tell which entry was tapped.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class InvoiceActivity extends BaseActionBarActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice);
        setTitle("开具发票");
        MyApplication.applyScreenOrientation(this);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.iev_clear).setOnClickListener(this);
        findViewById(R.id.iev_repair).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compared by id with if/else on R.id values, and ids that are not listed are ignored.
        int i = view.getId();
        if(i == R.id.iev_clear ){
            Intent intent = new Intent(InvoiceActivity.this,InvoiceListActivity.class);
            startActivity(intent);

        }else if (i == R.id.iev_repair ){
            Intent intent = new Intent(InvoiceActivity.this,InvoiceListActivity.class);
            startActivity(intent);

        }
    }
}
