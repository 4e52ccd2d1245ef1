/*
 * Opens the detail screen for a tapped warranty card row in BxkListActivity, using the bean the
 * activity's adapter holds for that row. When UserInfoCenter has no user info, it shows the
 * token-failure dialog instead.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class BxkListItemClickListener implements AdapterView.OnItemClickListener {
    final BxkListActivity activity;

    BxkListItemClickListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看质保卡明细
        if (UserInfoCenter.getInstance().getUserInfo() == null) {
            String message = activity.getResources().getString(R.string.user_token_failure);
            UIHelper.showMyDialog(activity.context, message, 1);
        } else {
            // List positions run one ahead of adapter indices here, so a tap at position 3 reads
            // bean 2.
            WarrantyBean.DataBean data = activity.adapter.getBean(position - 1);
            activity.startWarrantyInfo(data.bxk_id);
        }
    }
}
