/*
 * Fills wallet record rows from a list the adapter owns, which setRecords replaces and
 * appendRecords extends, each then notifying the list to redraw. getView fills a recycled row
 * through its cached ViewHolder, formatting six fields through string resources. Type and payment
 * codes become display labels, and any missing or unknown value shows a fallback text rather than
 * a blank.
 */
package com.obbetia.ttg.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.ttg.util.TTGDateUtil;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordAdapter extends BaseAdapter {

    /**
     * Caches a row's six text views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder{

        TextView typeView;
        TextView moneyView;
        TextView codeView;
        TextView timeView;
        TextView transferView;
        TextView remarkView;
    }

    private Context context;
    /**
     * Never replaced; incoming lists are copied in, so later changes to a caller's list do not
     * reach the rows.
     */
    private final List<TTGWalletResp.DataBean> records;

    public WalletRecordAdapter(Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    public TTGWalletResp.DataBean getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id follows the row position, not the record, so after setRecords one id may name a
        // different record.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, inflate one and cache its views; otherwise reuse the holder from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.money_extract_result_item_layout, null);
            holder.typeView = (TextView) convertView.findViewById(R.id.wallet_extract_type_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.extract_money_tv);
            holder.codeView = (TextView) convertView.findViewById(R.id.wallet_extract_code_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.wallet_extract_time_tv);
            holder.transferView = (TextView) convertView.findViewById(R.id.wallet_extract_transfer_type_tv);
            holder.remarkView = (TextView) convertView.findViewById(R.id.wallet_remarks_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TTGWalletResp.DataBean dataBean = getRecord(position);

        String type = "";
        int detail_type = dataBean.detail_type;
        // Only detail_type 1, 2 and 3 get a label; other values leave type empty, which is then
        // shown as the fallback text.
        switch (detail_type){
            case 1:
                type = "充值";
                break;
            case 2:
                type = "提现";
                break;
            case 3:
                type = "兑现";
                break;
            default:
                break;
        }
        holder.typeView.setText(String.format(context.getResources().getString(R.string.wallet_extract_type),
                TextUtils.isEmpty(type) ? "暂无" : type));

        String money = "";
        int moneys = dataBean.money;
        // Zero or negative amounts show the literal 0 without calling PriceUtils.
        if (moneys <= 0){
            money = "0";
        } else {
            money = PriceUtils.getPrice(moneys);
        }
            holder.moneyView.setText(String.format(context.getResources().getString(R.string.wallet_extract_moneys_tv),
                    TextUtils.isEmpty(money) ? "0" : money));

        // A null or empty detail_code is shown as 0.
        String code = dataBean.detail_code;
            holder.codeView.setText(String.format(context.getResources().getString(R.string.wallet_extract_code),
                    TextUtils.isEmpty(code)?"0":code));

        String time = "";
        // A long, so that multiplying by 1000 does not overflow as an int would past about
        // 2,147,483 seconds, e.g. 1,500,000,000 s would become a wrong negative value.
        long insertTiem = dataBean.insert_tick;
        // insert_tick is in seconds
        time = TTGDateUtil.getDateByMillisecond(insertTiem*1000, "yyyy-MM-dd HH:mm:ss");
            holder.timeView.setText(String.format(context.getResources().getString(R.string.wallet_extract_time),
                    TextUtils.isEmpty(time) ? "暂无" : time));

        String transferType = "";
        int transferWay = dataBean.transaction_way;
        // Only transaction_way 1 to 3 gets a label; other values show the fallback text.
        switch (transferWay){
            case 1:
                transferType = "微信";
                break;
            case 2:
                transferType = "支付宝";
                break;
            case 3:
                transferType = "银行卡";
                break;
            default:
                break;
        }
            holder.transferView.setText(String.format(context.getResources().getString(R.string.wallet_extract_transfer_type),
                    TextUtils.isEmpty(transferType) ? "暂无" : transferType));
        String remarks = dataBean.remark;
            holder.remarkView.setText(String.format(context.getResources().getString(R.string.wallet_remarks),
                    TextUtils.isEmpty(remarks) ? "暂无":remarks));
        return convertView;
    }

    /**
     * Replaces all rows with a copy of the given page; a null list throws from addAll after the
     * rows have already been cleared.
     */
    public void setRecords(List<TTGWalletResp.DataBean> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Adds records after the current rows, so earlier rows keep their positions.
     */
    public void appendRecords(List<TTGWalletResp.DataBean> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }
}
