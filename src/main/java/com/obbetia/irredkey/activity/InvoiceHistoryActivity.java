/*
 * Invoice history list filled by a SimpleAdapter from four rows generated in getData. The keys
 * price, date, email and state map in order to the four text views of each row.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHistoryActivity extends BaseActionBarActivity {
    /**
     * getData appends to this list and nothing clears it, so each call to initList adds four more
     * rows.
     */
    private List<Map<String, String>> mData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        setTitle("发票历史");
        MyApplication.applyScreenOrientation(this);
        initList();
    }

    private void initList() {

        // The rows must exist before the adapter is created, because SimpleAdapter reads mData as
        // it is.
        getData();

        ListView lv_invoice = (ListView) findViewById(R.id.list_view);
//		填称，绑定适配器
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, mData, R.layout.item_invoice_history_list,
                new String[]{"price","date","email","state"},
                new int[]{R.id.tv_order_price,R.id.tv_date,R.id.tv_email,R.id.tv_status});
        lv_invoice.setAdapter(simpleAdapter);
        simpleAdapter.notifyDataSetChanged();
    }

    private void getData() {
        for (int i = 0; i < 4; i++) {
            Map<String, String> map = new HashMap<String, String>();
            // Builds four rows from the index i. For i = 2, price is "992", date is "1885-12-85
            // 08:02", and the email text ends in 2.
            map.put("price", 99 + "" + i);
            map.put("date", "1885-12-85 08:0" + i);
            map.put("email", "发送至user@mail.example" + i);
            map.put("state", "已发送");
            mData.add(map);
        }
    }
}
