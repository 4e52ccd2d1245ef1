/*
 * Turns the reply to request 0 into the buy list. It dismisses the loading indicator, reads the
 * "android" array from the parsed result, builds one MallItem per entry, adds them all to the
 * adapter and refreshes it. When the array is absent or empty, a data-error message is shown and
 * the list stays as it was.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

class BuyIRListResultProcessor extends BaseResponseHandler{

    final BuyIRListActivity activity;

    BuyIRListResultProcessor(BuyIRListActivity activity){
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestId) {
        if(requestId == 0) {
            activity.dismissLoading();
            ResultItem codeItem = response.parse(ResultItem.class);
            List<ResultItem> items = codeItem.getItems("android");
            if (!BeanUtils.isEmpty(items) && items.size() > 0) {
                int size = items.size();
                List<BuyIRListActivity.MallItem> list = new ArrayList<BuyIRListActivity.MallItem>();
                for (int i = 0; i < size; i++) {
                    ResultItem item = items.get(i);
                    // MallItem is an inner class of the activity, so each instance is created
                    // through the activity.
                    BuyIRListActivity.MallItem mallItem = activity.new MallItem();
                    // Key mapping: active becomes the description, thumbnail the image URL, url
                    // the mall URL and channel the mall name; price stays a string, while mall_id
                    // is read as an int.
                    mallItem.setDesc(item.getString("active"));
                    mallItem.setImageUrl(item.getString("thumbnail"));
                    mallItem.setMallUrl(item.getString("url"));
                    mallItem.setMallName(item.getString("channel"));
                    mallItem.setPrice(item.getString("price"));
                    mallItem.setMallId(item.getInt("mall_id"));

                    list.add(mallItem);
                }
                activity.adapter.addItems(list);
                activity.adapter.notifyDataSetChanged();
            }
            else{
                UIHelper.showMessage(activity.context, R.string.system_data_error_message);
            }
        }
    }
}
