package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Shows the signed-in user's saved addresses in a list whose footer is an add-address button.
 * onCreate builds the views, then either sends the user to login or calls loadAddressList, which
 * posts a JSON request carrying the user's access token and id; AddressListCallback receives the
 * response. AddressAdapter holds the rows, and setAddresses moves the default entry (index 0) to
 * the top. onActivityResult replaces the list with one returned by another screen, and onResume
 * restyles the footer depending on whether any address exists.
 */
public class AddressListActivity extends BaseActionBarActivity {
    Context context;
    private ListView listView;
    private View errorView;
    /**
     * onRestart reloads the list only while this is false.
     */
    boolean loadStarted = false;
    AddressAdapter adapter;
    LinearLayout addButton;
    TextView addressText;
    ImageView addressIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept because the adapter and onResume read resources and inflate layouts through it.
        context = this;
        setTitle(R.string.address_manager);

        setContentView(R.layout.activity_address_list);
        showLoading();
        MyApplication.applyScreenOrientation(this);

        initViews();
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();

        // When no one is signed in, this activity's class name is put into its own intent under
        // jumpClassName before the login screen opens. The list is not loaded in that branch;
        // onRestart handles it after the user comes back.
        if (!UIHelper.isLogin(userInfo)) {
            getIntent().putExtra("jumpClassName", AddressListActivity.this.getLocalClassName());
            UIHelper.toLogin(context);
        } else {
            loadAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart....");
        // If still no user is signed in on return, the screen closes; otherwise the list is
        // fetched unless a load has already been started.
        if (UserInfoCenter.getInstance().getUserInfo() == null) {
            finish();
        } else {
            if (!loadStarted) {
                loadAddressList();
            }
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        // The footer is inflated without a parent and added before setAdapter, which older
        // ListView versions require.
        View footerView = LayoutInflater.from(context)
            .inflate(R.layout.activity_address_footer_add_btn, null);
        listView.addFooterView(footerView);
        adapter = new AddressAdapter(context);
        listView.setAdapter(adapter);

        addButton = (LinearLayout) footerView.findViewById(R.id.ll_add_address);
        addButton.setOnClickListener(addClickListener);

        addressText = (TextView) footerView.findViewById(R.id.tv_add_address);
        addressIcon = (ImageView) footerView.findViewById(R.id.iv_add_address);

        // Row clicks are handled by AddressItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 0 and 4369 are treated the same: each reads the serializable "data_list"
        // extra and replaces the adapter's list. Other codes and non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<AddressReqResp.AddressDetail> addresses = (List<AddressReqResp.AddressDetail>) data
                        .getSerializableExtra("data_list");
                    adapter.setAddresses(addresses);
                    break;
                case 4369:
                    @SuppressWarnings("unchecked")
                    List<AddressReqResp.AddressDetail> addresses2 = (List<AddressReqResp.AddressDetail>) data
                        .getSerializableExtra("data_list");
                    adapter.setAddresses(addresses2);
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With at least one address the button gets the filled red style with a white icon and
        // text; with none, the dotted outline with its own colour.
        if (adapter != null && adapter.getCount() > 0) {
            addButton.setBackgroundResource(R.drawable.btn_round_red_bg_selector);
            addressIcon.setImageResource(R.drawable.ic_add_address_white);
            addressText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            addButton.setBackgroundResource(R.drawable.btn_round_dotted_line);
            addressIcon.setImageResource(R.drawable.ic_add_address);
            addressText.setTextColor(context.getResources().getColor(R.color.add_address_btn_color));
        }
    }

    /**
     * Serialises an AddressReqResp built from the token and user id, wraps it as UTF-8, and posts
     * it as application/json to the user remote sync URL. Nothing is sent when no user is present,
     * or when the entity cannot be built.
     */
    final void loadAddressList() {
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if (userInfo != null) {
            String accessToken = userInfo.getAccessToken();
            String userId = userInfo.getUserId();
            AddressReqResp addressReqResp = new AddressReqResp(accessToken, userId);

            String reqData = addressReqResp.toJson();
            StringEntity entity = null;
            try {
                entity = new StringEntity(reqData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }

            String fullUrl = ApiRequestFactory.userRemoteSyncRequest().getFullUrl();

            Log.d(TAG, "queryData.fullUrl: " + fullUrl);

            ApiRequestFactory.getClient()
                .post(this, fullUrl, entity, "application/json",
                    new AddressListCallback(this));
        }
    }

    /**
     * The error view is inflated from its ViewStub on the first call only, since a stub can be
     * inflated once; retry and back share one listener. Afterwards the error view and the list are
     * always shown one at a time.
     */
    final void showError(boolean show) {
        if (errorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.error_show);
            errorView = viewStub.inflate();
            errorView.findViewById(R.id.retry).setOnClickListener(errorClickListener);
            errorView.findViewById(R.id.back).setOnClickListener(errorClickListener);
        }

        if (show) {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These field initialisers run during construction, before onCreate, so both listeners exist
     * when initViews attaches them.
     */
    private View.OnClickListener errorClickListener = new AddressListClickListener(this);

    private View.OnClickListener addClickListener = new AddAddressClickListener(this);

    /**
     * Adapter over the address rows. It starts with an empty list until setAddresses supplies one.
     */
    class AddressAdapter extends BaseAdapter {

        private List<AddressReqResp.AddressDetail> addresses;
        private LayoutInflater inflater;
        private Context context;

        public AddressAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            addresses = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Counts addresses only; the footer is added by the ListView and is not included here.
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        public AddressReqResp.AddressDetail getAddress(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // ViewHolder pattern: a new row is inflated and its lookups and typefaces are cached
            // once. A recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.activity_address_list_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.addressView = (TextView) convertView.findViewById(R.id.full_address);

                holder.nameView.setTypeface(FontHelper.defaultTypeface);
                holder.addressView.setTypeface(FontHelper.defaultTypeface);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AddressReqResp.AddressDetail address = addresses.get(position);
            holder.nameView.setText(address.name);
            // An entry with index 0 is the default address and gets the "[默认]" prefix before its
            // full address.
            if (address.index == 0) {
                holder.addressView.setText("[默认]" + address.getFullAddress());
                holder.nameView.setTextColor(
                    context.getResources().getColor(R.color.address_list_item_title));
            } else {
                holder.addressView.setText(address.getFullAddress());
                holder.addressView.setTextColor(
                    context.getResources().getColor(R.color.address_list_item_title));
                holder.nameView.setTextColor(
                    context.getResources().getColor(R.color.address_list_item_title));
            }
            return convertView;
        }

        /**
         * Keeps the passed list itself and edits it in place, so that list must be modifiable. The
         * first index-0 entry is removed and reinserted at position 0. For example, indices [2, 0,
         * 1] become [0, 2, 1]; only the first match moves because the loop breaks. The list is
         * then redrawn.
         */
        public void setAddresses(List<AddressReqResp.AddressDetail> addresses) {
            this.addresses = addresses;

            //default in front
            AddressReqResp.AddressDetail temp = null;
            for (Iterator<AddressReqResp.AddressDetail> iterator = this.addresses.iterator();
                 iterator.hasNext(); ) {
                AddressReqResp.AddressDetail item = iterator.next();
                if (item.index == 0) {
                    iterator.remove();
                    temp = item;
                    break;
                }
            }

            if (temp != null) {
                this.addresses.add(0, temp);
            }


            notifyDataSetChanged();
        }

        public List<AddressReqResp.AddressDetail> getAddresses() {
            return addresses;
        }

        /**
         * Caches the two text views of a row so getView skips repeated findViewById calls.
         */
        private class ViewHolder {
            TextView nameView;
            TextView addressView;
        }
    }
}
