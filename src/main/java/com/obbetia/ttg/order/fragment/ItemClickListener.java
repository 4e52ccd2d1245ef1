/*
 * Opens the detail page for a tapped order record by passing the record's router to UIHelper, and
 * sends an analytics event on every tap; the adapter and context come from the owning fragment.
 */
package com.obbetia.ttg.order.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final OrderRecordListFragment fragment;

    ItemClickListener(OrderRecordListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DebugLog.debug("OrderRecordListFragment","position="+position+"---id="+id+"-view="+view+"-parent="+parent);

        // The list position is shifted down by one before lookup, so a tap reported at position 1
        // reads the adapter's item at index 0.
        TTGOrderRecordResp.DataBean data = fragment.adapter.getItem(position-1);
        if(data != null){
            UIHelper.startActivityByURL(fragment.context, data.router);
        }

        //订单记录页面进入详情页统计
        MobclickAgent.onEvent(fragment.context, "ttg_click_recordList_jump_detail");
    }

}
