/*
 * Lists purchasable IR products loaded from a remote configuration file. onCreate sets up the
 * layout, shows a loading state, attaches an empty MallAdapter to the list and then fires a silent
 * GET request whose result goes to BuyIRListResultProcessor. MallAdapter renders each MallItem
 * with a recycled ViewHolder row and loads its image through Universal Image Loader, and MallItem
 * is a plain holder for one product's fields. Rows appear only after items have been added to the
 * adapter and the list has been told the data changed.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.network.base.ResponseDataType;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class BuyIRListActivity extends BaseActionBarActivity {
    Context context;
    MallAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        MyApplication.applyScreenOrientation(this);
        setTitle(R.string.str_sales_buy);
        setContentView(R.layout.activity_buy_ir_list);
        setCompatibleFitSystemWindow();
        // The loading indicator is shown before the request goes out; this file never hides it, so
        // the response path is where it ends.
        showLoading();
        initListView();
        loadMallList();
    }

    /**
     * 网络回调
     */
    private RequestCallback responseListener = new BuyIRListResultProcessor(this);

    private void initListView() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(null);
        // A cache colour hint of 0 plus a transparent selector and no divider or fading edge leave
        // the row layouts to draw all visual separation.
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        adapter = new MallAdapter(context);
        listView.setAdapter(adapter);
    }

    private void loadMallList() {
        // A new RequestHelper is built for this one request rather than kept as a field.
        RequestHelper requestHelper = new RequestHelper(context);
        ApiRequest request = new ApiRequest("http://www.remote-app.example/appconf/purchase/irmall.js");
        request.setHttpMethod(ResponseDataType.HttpMethod.GET);
        request.setToken(getString(R.string.system_load_message));
        // requestSilently is passed the loading-message token and the code 0, and results reach
        // the shared callback object.
        requestHelper.requestSilently(request, responseListener,0);
    }

    class MallAdapter extends BaseAdapter {
		/** 上下文 */
	    Context context;
        private LayoutInflater inflater;
        /**
         * 数据源
         */
        private List<MallItem> items;

        public MallAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            // Starts empty, so the list shows no rows until addItems runs.
            items = new ArrayList<MallItem>();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across changes to the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the child views only for a new row; a recycled convertView
            // reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_buy_ir_list_item, null);
                holder.mallNameView = (TextView) convertView.findViewById(R.id.tv_mall_name);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.wrapView = (LinearLayout) convertView.findViewById(R.id.ll_item_wrap);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MallItem item = items.get(position);
            holder.mallNameView.setText(item.getMallName());
            holder.descView.setText(item.getDesc());
            holder.priceView.setText(item.getPrice());
            // The row's wrap view carries its MallItem as the tag and gets a new click listener on
            // every bind, so a recycled row always points to the item now shown.
            holder.wrapView.setTag(item);
            holder.wrapView.setOnClickListener(new BuyIRListItemClickListener(this));
            // Image loading is asynchronous; because the same ImageView is passed on reuse, the
            // loader is handed the current row's URL each time the row is bound.
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.imageView, UILUtils.getMemDiscOption());
            return convertView;
        }

        public void addItems(List<MallItem> items) {
            // Appends without clearing or notifying; the caller must call notifyDataSetChanged for
            // new rows to appear, and calling it twice with the same list duplicates the rows.
            this.items.addAll(items);
        }

        private class ViewHolder {
            TextView mallNameView;
            TextView priceView;
            TextView descView;
            ImageView imageView;
            LinearLayout wrapView;
        }
    }

    /**
     * Plain bean for one product; only the image URL, name, description and price are displayed,
     * and price is text, not a number.
     */
    class MallItem {
        private String imageUrl;
        private String mallName;
        private String desc;
        private String price;
        private int mallId;
        private String mallUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getMallId() {
            return mallId;
        }

        public void setMallId(int mallId) {
            this.mallId = mallId;
        }

        public String getMallUrl() {
            return mallUrl;
        }

        public void setMallUrl(String mallUrl) {
            this.mallUrl = mallUrl;
        }
    }
}
