/*
 * Handles the HTTP reply of the brand-list request for a ProblemActivity and drives the activity's
 * load-tips view. A 200 reply is parsed with BaseResp.load into a BrandBean. When it has data, the
 * list goes to the brand adapter, the brand named by brandId is preselected, and
 * loadDeviceProblems starts the next request, so brands are set before device problems load on
 * this path. Other replies either clear the stored user info and open captcha login, or show an
 * empty or failed tip.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.BrandBean;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

/**
 * 获取品牌列表回调
 */
class BrandListHandler extends AsyncHttpResponseHandler {
    final ProblemActivity activity;

    BrandListHandler(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body yields a null string here instead of failing in the String constructor.
        String result = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("ProblemActivity", "getBrandList onSuccess:" + result);
        if (statusCode == 200) {
            BrandBean brandBean = BaseResp.load(result, BrandBean.class);
            if (brandBean != null && brandBean.data != null) {
                activity.loadTipsView.setVisibility(View.GONE);
                activity.brandAdapter.setBrands(brandBean.data);
                if (!TextUtils.isEmpty(activity.brandId)) {
                    // selectBrandById returns a position in the adapter's list, which was just
                    // filled from brandBean.data, so reading the same index from brandBean.data
                    // gives the matching brand.
                    int selectedPosition = activity.brandAdapter.selectBrandById(activity.brandId);
                    activity.selectedBrand = brandBean.data.get(selectedPosition);
                }
                activity.loadDeviceProblems(activity.serviceType);
            } else if(brandBean != null && brandBean.code == OrderDetailConstant.CODE_INVALID_TOKEN){
                // An invalid token ends the flow here: no tip is shown and no device problems are
                // requested.
                UserInfoCenter.getInstance().setUserInfo(null);
                Intent intent = new Intent(activity.context, CoocaaCaptchaLoginActivity.class);
                ToastUtils.showShort(activity.context, activity.getResources().getString(R.string.user_token_failure));
                activity.context.startActivity(intent);
            }else if(brandBean != null && brandBean.code == 20301006){
                activity.loadTipsView.showTips(brandBean.msg,LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            }else {
                activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any status other than 200 that still reaches onSuccess shows the failed tip with
            // that number. For example, 204 produces 网络有问题（204).
            activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
            activity.loadTipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failures reported by the HTTP library show the same failed tip, built from the status
        // code passed in.
        DebugLog.debug("ProblemActivity", "getBrandList,onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
