/*
 * Lists the streets of one district so the user can pick one. The intent supplies the district id
 * and name; the name becomes the title, and the id drives a cancellable level-4 region request
 * whose replies go to responseListener. showStreets turns each result item's region_id and
 * region_name into an AddressBean and appends it to the adapter. Each row's name view carries its
 * bean and a StreetClickListener. finishWithStreet returns the chosen name and id with result code
 * 4369 and closes the page.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.AddressBean;
import com.obbetia.network.api.ApiRequestFactory;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示街道列表页面
 */
public class StreetListActivity extends BaseActionBarActivity {
    private Context context;
    private ListView listView;
    private AddressAdapter addressAdapter;
    

 	String countId;
 	String countName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_address_select_list);
        MyApplication.applyScreenOrientation(this);
        setCompatibleFitSystemWindow(); 
        
        countId = getIntent().getStringExtra("countID");
        countName = getIntent().getStringExtra("countName");
        setTitle(countName);
        
        initListView();
        requestStreets();
    }


    /**
     * 初始化列表
     * */
    private void initListView(){
    	addressAdapter=new AddressAdapter(context);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(addressAdapter);
     }

    /**
     * 请求街道列表
     * */
    private void requestStreets() {
        // countID is parsed as an int, so a missing or non-numeric extra throws
        // NumberFormatException here before any request is made. The second argument is the parent
        // region id, and the loading message is shown while the request runs.
        ApiRequest request=ApiRequestFactory.getRegions(4, Integer.parseInt(countId));
        request.setToken(this.getString(R.string.system_load_message));
		RequestHelper  requestSender=new RequestHelper(context);
		requestSender.requestCancelable(request, responseListener, 0);
    }
    
    /**
     * 请求响应监听
     * */
    private RequestCallback responseListener=new StreetListResultCallback(this);


   
    /**
     * 回传选中的街道并关闭页面
     * */
    final void finishWithStreet(String streetName,String streetID){
        Intent data = new Intent();
        data.putExtra("streetName", streetName);
        data.putExtra("streetID", streetID);
        // The caller must check for result code 4369 to read the streetName and streetID extras.
        setResult(4369, data);
        finish();
    }
    
    /**
     * Rows are appended, not replaced, so calling this twice with the same items lists each street
     * twice.
     */
    final void showStreets(List<ResultItem> rsItems){
        List<AddressBean> addresses = new ArrayList<AddressBean>();
        for(ResultItem item:rsItems){
            AddressBean bean = new AddressBean();
            String regionId = item.getString("region_id");
            String regionName = item.getString("region_name");
            bean.setStreetID(regionId);
        	bean.setStreet(regionName);
            addresses.add(bean);
        }
        addressAdapter.addAddresses(addresses); 
        addressAdapter.notifyDataSetChanged();
    }

    class AddressAdapter extends BaseAdapter {
        /**
         * Gives code that holds only the adapter, such as the row click listener built from it, a
         * way to reach the outer activity.
         */
        final StreetListActivity activity = StreetListActivity.this;
        private Context context;
        private List<AddressBean> addresses;
        private LayoutInflater inflater;

        public AddressAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            addresses = new ArrayList<AddressBean>();
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses a recycled row and its cached TextView when one is given; only new rows are
            // inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_address_district_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_address_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AddressBean bean = addresses.get(position);
            viewHolder.nameView.setText(bean.getStreet());
            // The bean travels on the name view's tag, so the click listener can read the clicked
            // street. A new listener is attached each time the row is bound.
            viewHolder.nameView.setTag(bean);
            viewHolder.nameView.setOnClickListener(new StreetClickListener(this)); 
            return convertView;
        }
        
        public void addAddresses(List<AddressBean> addresses){
        	this.addresses.addAll(addresses);
        }

        private class ViewHolder {
            TextView nameView;
        }
    } 

}
