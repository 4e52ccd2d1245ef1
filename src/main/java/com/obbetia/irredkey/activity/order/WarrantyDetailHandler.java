/*
 * Fetches the details of one warranty card for a ProblemActivity. On a 200 reply, the JSON's data
 * field is parsed into a WarrantyBean.DataBean, stored as activity.selectedWarranty, and shown in
 * selectBxkText as brand, type and model. Failures are only logged, so the screen stays as it was.
 */
package com.obbetia.irredkey.activity.order;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过保修卡ID获取保修卡详情处理器
 */
class WarrantyDetailHandler extends AsyncHttpResponseHandler {
    final ProblemActivity activity;

    WarrantyDetailHandler(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        DebugLog.debug("ProblemActivity", "getWarrantyDetailByBxkId onSuccess result:" + result);
        if (statusCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                // getString throws JSONException when data is missing, and the catch then leaves
                // selectedWarranty at its previous value instead of clearing it.
                activity.selectedWarranty = BaseResp.load(data, WarrantyBean.DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This return keeps a null card out of the label. If an earlier card survived a JSON
            // error above, the label is rewritten from that older card.
            if (activity.selectedWarranty == null) {
                return;
            }
            activity.selectBxkText.setText("保修卡：" + activity.selectedWarranty.brand + activity.selectedWarranty.type + "," + activity.selectedWarranty.model);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("ProblemActivity", "getWarrantyDetailByBxkId statucode->" + statusCode + "-error->" + error.getMessage());
    }
}
