/*
 * Backs the list of coupons a user can claim. Each row shows a title built from c_type and
 * discount, a name, and one button whose label, enabled state and alpha come from the bean's
 * status, gross and rest. A tap goes through GetCouponsClickListener to either openCouponList or
 * receiveCoupon. receiveCoupon's GetCouponsResponseHandler later calls markReceived or clearRest
 * for the same position, and those two change the stored bean and call notifyDataSetChanged so
 * getView recomputes the button.
 */
package com.obbetia.irredkey.activity.user.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.activity.user.CouponsActivity;
import com.obbetia.irredkey.activity.user.GetCouponsActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.GetCouponsResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.AmountUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class GetCouponsAdapter extends BaseAdapter {
    /**
     * Final and assigned in the constructor, so it is never null. setBeans replaces its contents
     * in place and addBeans extends them.
     */
    private final List<GetCouponsResp.DataBean.CouponListBean> beans;
    Context context;

    // lets the response handler reach the private zeroRest
    static void clearRest(GetCouponsAdapter adapter, int position) {
        adapter.zeroRest(position);
    }

    public GetCouponsAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    public GetCouponsResp.DataBean.CouponListBean getBean(int position){
        return  beans.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_can_get_coupons_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.get_coupons_title);
            holder.msgView = (TextView) convertView.findViewById(R.id.get_coupons_msg);
            holder.buttonView = (TextView) convertView.findViewById(R.id.get_coupons_btn);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        GetCouponsResp.DataBean.CouponListBean bean = getBean(position);
        // A non-empty c_type other than 01, 02 or 03 matches no case, so the title's setText is
        // not called for it. An empty or null c_type gets a fixed placeholder text.
        if (!TextUtils.isEmpty(bean.c_type)) {
            switch (bean.c_type) {
                case "01":
                    holder.titleView.setText(String.format(context.getString(R.string.rmb_price_tip), AmountUtils.changeF2Y(bean.discount)));
                    break;
                case "02":
                    holder.titleView.setText(context.getString(R.string.free_charge_tip));
                    break;
                case "03":
                    holder.titleView.setText(String.format(context.getString(R.string.discount_tip), AmountUtils.changeF2Y(bean.discount)));
                    break;
            }
        }else {
            holder.titleView.setText("未知");
        }
        holder.msgView.setText(TextUtils.isEmpty(bean.c_name) ? "未知":bean.c_name);
        // Status 1 is the value markReceived sets, and it keeps the button enabled with the second
        // label. Any other status shows the claim label, dimmed to alpha 0.3 and disabled when
        // gross or rest is zero or below, for example rest 0 after clearRest.
        if (bean.status == 1){
            bean.alpha = 1f;
            holder.buttonView.setEnabled(true);
            holder.buttonView.setText(context.getResources().getString(R.string.get_coupons_btn2_tv));
        }else {
            if (bean.gross <= 0 || bean.rest <= 0){
                bean.alpha = 0.3f;
                holder.buttonView.setEnabled(false);
            }else{
                bean.alpha = 1f;
                holder.buttonView.setEnabled(true);
            }
            holder.buttonView.setText(context.getResources().getString(R.string.get_coupons_btn1_tv));
        }
        holder.buttonView.setAlpha(bean.alpha);
        holder.buttonView.setTag(bean);
        // The position is fixed in the listener so that the response handler later updates this
        // same list index; a new listener is made on every bind.
        holder.buttonView.setOnClickListener(new GetCouponsClickListener(this,position));
        return convertView;
    }

    private class ViewHolder{
        TextView titleView;
        TextView msgView;
        TextView buttonView;
    }

    /**
     * Setting rest to 0 makes the next getView disable and dim the claim button.
     */
    private void zeroRest(int position){
        GetCouponsResp.DataBean.CouponListBean bean = beans.get(position);
        bean.rest = 0;
        beans.set(position, bean);
        notifyDataSetChanged();
    }

    final void openCouponList(){
        Intent intent = new Intent(context, CouponsActivity.class);
        context.startActivity(intent);
        MobclickAgent.onEvent(MyApplication.getAppContext(),"click_mine_coupon_look");
    }

    /**
     * The context must be a GetCouponsActivity, because it is cast to show the loading indicator
     * that the response handler later dismisses. The coupon code goes into the request body, which
     * is posted as JSON.
     */
    final void receiveCoupon(String cCode, final int position) {
        ((GetCouponsActivity) context).showLoading();
        String content = ApiRequestFactory.couponInsertByClickRequest(cCode).build();
        DebugLog.debug("GetCouponsAdapter", content);
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), content, null, "application/json", new GetCouponsResponseHandler(this, position));
    }

    /**
     * Setting status to 1 switches the row to the enabled view-coupons label on the next redraw.
     */
    final void markReceived(int position){
        GetCouponsResp.DataBean.CouponListBean bean = beans.get(position);
        bean.status = 1;
        beans.set(position, bean);
        notifyDataSetChanged();
    }

    public void addBeans(List<GetCouponsResp.DataBean.CouponListBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so the rows are replaced, whereas addBeans appends.
     */
    public void setBeans(List<GetCouponsResp.DataBean.CouponListBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }
}
