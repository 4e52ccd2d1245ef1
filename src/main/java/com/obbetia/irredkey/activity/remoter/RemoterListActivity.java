/*
 * Lists the remoters in a ListView backed by RemoterListAdapter. The list is refreshed on each
 * resume and whenever DataChangeListener reports that the data changed.
 */
package com.obbetia.irredkey.activity.remoter;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.quaritra.iot.api.base.DataChangeListener;
import com.obbetia.irredkey.activity.baseactivity.BaseActivity;
import com.obbetia.irredkey.activity.remoter.adapter.RemoterListAdapter;
import com.zcl.zredkey.R;

public class RemoterListActivity extends BaseActivity implements DataChangeListener {

    private ListView listView;

    public RemoterListAdapter adapter ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remoter_list);
        initViews();
    }

    private void initViews(){
        listView = (ListView)findViewById(R.id.remoter_listview);
        adapter = new RemoterListAdapter(RemoterListActivity.this);
        listView.setAdapter(adapter);
    }

    /**
     * Sends the invalidated notice and then the changed notice, so the ListView re-reads its rows
     * from the adapter.
     */
    private void refreshAdapter(){
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshing here shows changes made while another screen was in front.
     */
    @Override
    public void onResume(){
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onDataChange() {
        Log.d(mTag, "onDataChange------");
        refreshAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
