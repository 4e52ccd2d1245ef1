/*
 * Opens WarrantyShowBigPic with WarrantyInfoActivity's invoice url when one is set. For a null or
 * empty url, it shows a toast saying no invoice image has been uploaded.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class InvoicePreviewClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    InvoicePreviewClickListener(WarrantyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.invoiceUrl)) {
            Intent imageIntent = new Intent(activity.context, WarrantyShowBigPic.class);
            imageIntent.putExtra("", activity.invoiceUrl);
            activity.startActivity(imageIntent);
            // The view event is sent only after the viewer starts, so taps with no invoice are not
            // counted.
            MobclickAgent.onEvent(activity.context, "click_warranty_detail_view_invoice");
        } else {
            ToastUtils.showGlobalShort("还没有上传发票图片哦!");
        }
    }
}
