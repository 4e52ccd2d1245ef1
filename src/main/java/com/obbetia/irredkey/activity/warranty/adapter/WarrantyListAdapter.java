/*
 * Binds warranty card entries to list rows and turns the repair and install buttons into service
 * requests. getView fills each row through a ViewHolder and attaches RepairClickListener and
 * InstallClickListener for that row's bean. A click calls submitRequest, which shows a blocking
 * dialog and asks WarrantyManager for a service id; ServiceCallback then calls openOrderFrame to
 * start OrderFrameActivity and log an analytics event. The backing list belongs to the adapter and
 * changes only through replaceData and appendData, and each of these refreshes the view.
 */
package com.obbetia.irredkey.activity.warranty.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.warranty.api.WarrantyManager;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.utils.DateUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class WarrantyListAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor and only changed in place, so the reference stays the same
     * for the adapter's life.
     */
    private List<WarrantyBean.DataBean> dataList=null;
    private Context context;
    public WarrantyListAdapter (Context context){
        this.context = context;
        this.dataList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    public WarrantyBean.DataBean getBean(int i){
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an entry across replaceData.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored in its tag.
        if(view == null){
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.activity_warranty_card_list_item,null);
            viewHolder.brandView = (TextView) view.findViewById(R.id.warranty_card_item_brand_tv);
            viewHolder.typeView = (TextView) view.findViewById(R.id.warranty_card_item_type_tv);
            viewHolder.modelView = (TextView) view.findViewById(R.id.warranty_card_item_model_tv);
            viewHolder.deviceCodeView = (TextView) view.findViewById(R.id.warranty_card_item_device_code_tv);
            viewHolder.buyTimeView = (TextView) view.findViewById(R.id.warranty_card_item_buy_time_tv);
            viewHolder.warrantyCycleView = (TextView) view.findViewById(R.id.warranty_card_item_warrany_cycle_tv);
            viewHolder.remainTimeView = (TextView) view.findViewById(R.id.warranty_card_item_warranty_remain_time_tv);
            viewHolder.repairButton = (TextView) view.findViewById(R.id.warranty_card_item_rapair_btn);
            viewHolder.installButton = (TextView) view.findViewById(R.id.warranty_card_item_install_btn);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        final WarrantyBean.DataBean dataBean = getBean(i);
        viewHolder.brandView.setText(TextUtils.isEmpty(dataBean.brand) ? "未知" : dataBean.brand);
        viewHolder.typeView.setText(TextUtils.isEmpty(dataBean.type) ? "未知" : dataBean.type);

        //设置型号信息
        final String modelStr = context.getString(R.string.warranty_card_model);
        viewHolder.modelView.setText(String.format(modelStr,TextUtils.isEmpty(dataBean.model) ? "未知" : dataBean.model));

        //设置机编码
        String codeStr = context.getString(R.string.warranty_card_device_code);
        // A missing gcode shows a prompt to add the code instead of the generic placeholder.
        viewHolder.deviceCodeView.setText(String.format(codeStr,TextUtils.isEmpty(dataBean.gcode) ? "缺失,请点击添加机编码" : dataBean.gcode));

        //设置购买日期
        String buyStr = context.getString(R.string.warranty_card_buy_time);
        // The long purchase_date goes through DateUtils.parseTimes; an empty result also falls
        // back to the placeholder.
        String date = DateUtils.parseTimes(dataBean.purchase_date);
        viewHolder.buyTimeView.setText(String.format(buyStr,TextUtils.isEmpty(date) ? "未知" : date));

        //设置保修周期
        String warrantyDate = context.getString(R.string.warranty_card_warranty_cycle);
        if(TextUtils.isEmpty(dataBean.warranty)){
            viewHolder.warrantyCycleView.setText(String.format(warrantyDate,"未知"));
        }else{
            // The year suffix is appended after formatting, so the template receives only the raw
            // value, e.g. warranty "2" yields the filled template followed by 年.
            viewHolder.warrantyCycleView.setText(String.format(warrantyDate,dataBean.warranty)+"年");
        }


        // Per the case comments, 0 means in warranty and -1 out of warranty; other values set none
        // of these three views.
        switch (dataBean.warrantyState){
            case 0: //在保修期内

                viewHolder.repairButton.setText(R.string.warranty_card_one_key_warranty_btn);
                viewHolder.installButton.setText(R.string.warranty_card_one_key_install);
                viewHolder.remainTimeView.setTextColor(context.getResources().getColor(R.color.text_black_666666));

                String remainTimeStr = context.getString(R.string.warranty_card_warranty_remain_time_new);
                if(TextUtils.isEmpty(dataBean.outdate_days+"")){
                    viewHolder.remainTimeView.setText(remainTimeStr+"未知");
                }else{
                    // The day count is wrapped in a font tag and parsed by Html.fromHtml so only
                    // the number is coloured, e.g. 45 renders as the label, a coloured 45, then 天.
                    String timeStr = String.format("<font color='#C02240'>%s</font>",dataBean.outdate_days);
                    viewHolder.remainTimeView.setText(Html.fromHtml(remainTimeStr + timeStr + "天"));
                }
                break;
            case -1: //不在保修期内
                viewHolder.repairButton.setText(R.string.warranty_card_one_key_repair);
                viewHolder.installButton.setText(R.string.warranty_card_one_key_install);
                viewHolder.remainTimeView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
                viewHolder.remainTimeView.setText(R.string.warranty_card_warranty_time_over);
                break;
        }

        // Listeners are recreated on each bind because a recycled row must act on the bean now at
        // this position.
        viewHolder.repairButton.setOnClickListener(new RepairClickListener(this,dataBean));

        viewHolder.installButton.setOnClickListener(new InstallClickListener(this, dataBean));

        return view;
    }

    private static class ViewHolder{
        TextView brandView;
        TextView typeView;
        TextView modelView;
        TextView deviceCodeView;
        TextView buyTimeView;
        TextView warrantyCycleView;
        TextView remainTimeView;
        TextView repairButton;
        TextView installButton;
    }


    /**
     * The dialog ignores back and outside touches, so it stays up until ServiceCallback dismisses
     * it. serviceType is 2 for repair and 3 for install, as set by the click listeners, and the
     * request is keyed by the row's product_type_id.
     */
    final void submitRequest(WarrantyBean.DataBean dataBean,int serviceType){
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("正在处理中");
        dialog.show();
        WarrantyManager.getInstance().loadServiceIdWarranty(dataBean.product_type_id, serviceType, new ServiceCallback(this, dialog,serviceType,dataBean));
    }


    /**
     * orderId carries service_id from the response. After the activity starts, one analytics event
     * tagged with bxkId is sent for type 2 or 3, and other types send none.
     */
    final void openOrderFrame(int orderId,int serviceType,long bxkId){
        Intent mIntent = new Intent(context, OrderFrameActivity.class);
        mIntent.putExtra("serviceType", serviceType);
        mIntent.putExtra("serviceId", orderId);
        mIntent.putExtra("bxkId",bxkId);
        context.startActivity(mIntent);

        if(2 == serviceType){
            MobclickAgent.onEvent(context,"click_warranty_repair",String.valueOf(bxkId));
        }else if(3 == serviceType){
            MobclickAgent.onEvent(context,"click_warranty_install",String.valueOf(bxkId));
        }
    }

    /**
     * Clears and copies, so the adapter never holds the caller's list; list must not be null.
     */
    public void replaceData(List<WarrantyBean.DataBean> list){
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps existing rows and adds the new ones after them; list must not be null.
     */
    public void appendData(List<WarrantyBean.DataBean> list){
        dataList.addAll(list);
        notifyDataSetChanged();
    }

}
