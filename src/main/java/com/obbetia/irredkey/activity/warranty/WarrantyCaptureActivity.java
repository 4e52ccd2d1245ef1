/*
 * Extends the shared QR capture screen with warranty card handling. Card results of type 6 carry a
 * code, and that code is routed into the add-card flow. Other card types go to the parent's
 * default handling. Any result without a card handler shows an unknown-code dialog.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.jalrolor.app.common.utils.ToastUtils;
import com.google.zxing.Result;
import com.obbetia.irredkey.activity.warranty.code.BxkParsedResult;
import com.obbetia.irredkey.activity.warranty.code.BxkResultHandler;
import com.zcl.zredkey.R;

public class WarrantyCaptureActivity extends CaptureActivity{

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }
    @Override
    protected void handleDecode(Result rawResult, Bitmap barcode, ResultHandler resultHandler) {
        // Only results parsed by BxkResultHandler are warranty cards. Every other handler type
        // leads to the dialog in the final branch.
        if(resultHandler instanceof BxkResultHandler){
            BxkParsedResult result = (BxkParsedResult) ((BxkResultHandler) resultHandler).getResult();
            int cardType = result.getCardType();
            // Type 6 alone takes the add-card path here. Every other card type is handed to the
            // parent handler unchanged.
            if(cardType == 6){
                String param = result.getParam();
                // When opened from the add page, the code is returned to the caller as a result.
                // Otherwise a new add screen is started in normal scan mode.
                if(isFromAddPage){
                    //在添加页面打开
                    Intent intent = new Intent();
                    intent.putExtra("full_gcode", param);
                    intent.putExtra("cur_model","special_scan_add_model");
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(this, WarrantyAddActivity.class);
                    intent.putExtra("full_gcode", param);
                    intent.putExtra("cur_model","normal_scan_add_model");
                    startActivity(intent);
                }
                // The scanner closes in both branches, so the caller or the new add screen takes
                // over.
                finish();
            } else {
                // Non-type-6 cards keep the parent's standard decode behaviour.
                super.handleDecode(rawResult, barcode, resultHandler);
            }
        } else {
            // Shown with only an OK button. What happens on dismissal is left to
            // CaptureDialogDismissCallback.
            ToastUtils.showDialog(context, context.getString(R.string.msg_unknown_qrcode), context.getString(R.string.OK), null, new CaptureDialogDismissCallback(this));
        }
    }
}
