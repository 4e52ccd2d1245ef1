/*
 * Shows a checkable list of invoice orders built in memory, with a select-all box and a button
 * that opens the invoice form. initViews fills the inner BaseAdapter with four beans from
 * createInvoices, and the adapter binds each bean to a recycled row through a ViewHolder. The
 * beans are the shared state: the select-all handler sets every bean's isChecked flag through the
 * adapter, and the rows are then redrawn from those flags. The action-bar right button opens the
 * invoice history screen.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.InvoiceBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles clicks from both the select-all box and the next button.
 */
public class InvoiceListActivity extends BaseActionBarActivity implements View.OnClickListener{
    private ListView listView;
    private InvoiceListAdapter adapter;
    private CheckBox checkAll;
    private TextView sumPrice;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        setTitle("按订单开票");
        setRightButton("开票历史");
        MyApplication.applyScreenOrientation(this);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);

        // The adapter gets its rows before it is attached, so the list draws all four rows on its
        // first layout.
        adapter = new InvoiceListAdapter(this);
        adapter.addInvoices(createInvoices());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        checkAll = (CheckBox) findViewById(R.id.cb_checked_all);
        checkAll.setOnClickListener(this);
        sumPrice = (TextView) findViewById(R.id.tv_sum_price);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    private List<InvoiceBean> createInvoices() {
        List<InvoiceBean> invoiceBeans = new ArrayList<InvoiceBean>();
        // Runs for i = 1 to 4, so four beans are built, each unchecked. Every text field embeds i,
        // e.g. i = 3 gives the price "3锭银子" and a title ending in 3.
        for (int i = 1; i < 5; i++) {
            InvoiceBean bean = new InvoiceBean();
            bean.title = "清洗空调套件" + i;
            bean.date = "1573-08-1" + i;
            bean.price = i + "锭银子";
            bean.address = "广东省佛山市" + i + "号路宝芝林";
            bean.isChecked = false;

            invoiceBeans.add(bean);
        }

        return invoiceBeans;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_next:
                startActivity(new Intent(this, InvoiceWriteActivity.class));
                break;
            case R.id.cb_checked_all:
                // By the time onClick runs, the box has already toggled, so isChecked() returns
                // the new state: checked selects every row and unchecked clears every row.
                if (checkAll.isChecked()) {
                    adapter.checkAll();
                } else {
                    adapter.uncheckAll();
                }
                break;
        }
    }

    @Override
    public void onRightButtonClicked(View v) {
        startActivity(new Intent(this, InvoiceHistoryActivity.class));
    }

    /**
     * Owns its own list of beans and reports each position as its id, so ids follow list order.
     */
    class InvoiceListAdapter extends BaseAdapter {
        private List<InvoiceBean> invoices;
        private LayoutInflater inflater;
        private Context context;

        public InvoiceListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            invoices = new ArrayList<InvoiceBean>();
        }

        @Override
        public int getCount() {
            return invoices.size();
        }

        @Override
        public Object getItem(int position) {
            return invoices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // child views are cached in a ViewHolder stored as the tag. Otherwise the cached
            // holder is reused and findViewById is skipped.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_invoice_list, null);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_order_title);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_order_price);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_box);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            InvoiceBean bean = invoices.get(position);
            viewHolder.titleText.setText(bean.title);
            viewHolder.dateText.setText(bean.date);
            viewHolder.addressText.setText(bean.address);
            viewHolder.priceText.setText(bean.price);

            // Both branches are needed because a recycled row still carries the previous bean's
            // checkbox state.
            if (bean.isChecked) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // On every bind the row layout takes its bean as its tag and gets a new
            // InvoiceItemClickListener built with this adapter.
            viewHolder.itemLayout.setTag(bean);
            viewHolder.itemLayout.setOnClickListener(new InvoiceItemClickListener(this));

            return convertView;
        }

        /**
         * Appends without notifying, so the caller must call notifyDataSetChanged afterwards.
         */
        public void addInvoices(List<InvoiceBean> invoiceBeans) {
            invoices.addAll(invoiceBeans);
        }

        /**
         * Sets the flag on every bean and then notifies, so the visible rows are rebound with
         * their boxes checked. With an empty list, only the notify happens.
         */
        public void checkAll() {
            for (int i = 0; i < invoices.size(); i++) {
                invoices.get(i).isChecked = true;
            }
            notifyDataSetChanged();
        }

        public void uncheckAll() {
            for (int i = 0; i < invoices.size(); i++) {
                invoices.get(i).isChecked = false;
            }
            notifyDataSetChanged();
        }

        /**
         * Caches a row's child views so getView looks them up only once for each inflated row.
         */
        private class ViewHolder {
            CheckBox checkBox;
            TextView titleText;
            TextView dateText;
            TextView addressText;
            TextView priceText;
            RelativeLayout itemLayout;
        }
    }
}
