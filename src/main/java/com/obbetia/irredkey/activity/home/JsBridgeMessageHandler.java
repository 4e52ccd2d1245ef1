/*
 * Applies the notice page's bridge requests, which WebNoticeJsBridge posts as messages, on the
 * thread this handler was created on. what 0 resizes to a given content size, 1 fits the height to
 * a width-to-height ratio, 3 closes the dialog and 4 fills the device screen. Cases 0 and 1 keep
 * the dialog window equal to the WebView size plus a 12 dp margin on each side, while full screen
 * drops both the margin and the close view. Every case first checks that the helper's noticeDialog
 * is still set, since the dialog can be dropped before a posted message runs.
 */
package com.obbetia.irredkey.activity.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

@SuppressWarnings("deprecation")
class JsBridgeMessageHandler extends Handler {
    final HomeActivityHelper.WebNoticeJsBridge bridge;

    JsBridgeMessageHandler(HomeActivityHelper.WebNoticeJsBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 is height and arg2 is width, as setSize packed them.
            case 0: {
                int height = msg.arg1;
                int width = msg.arg2;
                Log.d(bridge.owner.logTag, "CALL_setSize.before. " + height + ":" + width);
                if (bridge.owner.noticeDialog != null) {
                    int margin = DimensUtils.dp2Px(bridge.owner.activity, 12.0F);
                    // The window grows by the margin on both sides. With a 36 px margin,
                    // setSize(400, 300) gives a 372 x 472 px window around a 300 x 400 px WebView.
                    int dialogWidth = width + margin * 2;
                    int dialogHeight = height + margin * 2;
                    WindowManager.LayoutParams dialogLayoutParams = bridge.owner.noticeDialog.getWindow()
                            .getAttributes();
                    dialogLayoutParams.width = dialogWidth;
                    dialogLayoutParams.height = dialogHeight;
                    bridge.owner.noticeDialog.getWindow().setAttributes(dialogLayoutParams);
                    RelativeLayout.LayoutParams webLayoutParams =
                            (RelativeLayout.LayoutParams) bridge.webView.getLayoutParams();
                    webLayoutParams.width = width;
                    webLayoutParams.height = height;
                    bridge.webView.setLayoutParams(webLayoutParams);
                }
                break;
            }
            // Here arg1 is read as width and arg2 as height, so setRatio(16, 9) asks for a height
            // of 9/16 of the current width.
            case 1: {
                int width = msg.arg1;
                int height = msg.arg2;
                Log.d(bridge.owner.logTag, "setRatio. " + width + "/" + height);
                // A zero on either side is ignored, which also keeps the division below from
                // dividing by zero.
                if (bridge.owner.noticeDialog != null && height != 0 && width != 0) {
                    RelativeLayout.LayoutParams webLayoutParams =
                            (RelativeLayout.LayoutParams) bridge.webView.getLayoutParams();
                    // The width is kept and only the height is recomputed; for example, a 792 px
                    // wide WebView with ratio 16:9 becomes 445 px high (9/16 x 792 = 445.5,
                    // truncated).
                    webLayoutParams.height = (int) ((double) height / width * webLayoutParams.width);
                    int margin = DimensUtils.dp2Px(bridge.owner.activity, 12.0F);
                    WindowManager.LayoutParams dialogLayoutParams = bridge.owner.noticeDialog.getWindow()
                            .getAttributes();
                    // The window is rebuilt from the new WebView size plus two margins, so the
                    // window and its content keep the margin rule.
                    dialogLayoutParams.height = webLayoutParams.height + margin * 2;
                    dialogLayoutParams.width = webLayoutParams.width + margin * 2;
                    bridge.owner.noticeDialog.getWindow().setAttributes(dialogLayoutParams);
                    bridge.webView.setLayoutParams(webLayoutParams);
                }
                break;
            }
            case 3:
                // close
                if (bridge.owner.noticeDialog != null) {
                    bridge.owner.noticeDialog.dismiss();
                    bridge.owner.noticeDialog = null;
                    // Only the bridge's own WebView reference is cleared; the helper's
                    // noticeWebView keeps its value.
                    bridge.webView = null;
                }
                break;
            case 4: {
                // The device size is used whole, with no margin subtracted, and a zero size leaves
                // the dialog unchanged.
                int height = DimensUtils.getDeviceHeight(bridge.owner.activity);
                int width = DimensUtils.getDeviceWidth(bridge.owner.activity);
                Log.d(bridge.owner.logTag, "setRatio. " + height + "/" + width);
                if (bridge.owner.noticeDialog != null && width != 0 && height != 0) {
                    WindowManager.LayoutParams dialogLayoutParams = bridge.owner.noticeDialog.getWindow().getAttributes();
                    dialogLayoutParams.height = height;
                    dialogLayoutParams.width = width;
                    bridge.owner.noticeDialog.getWindow().setAttributes(dialogLayoutParams);
                    bridge.owner.noticeDialog.findViewById(R.id.close).setVisibility(View.GONE);
                    // Removing the padding of the main view and hiding the close view lets the
                    // WebView match the window exactly.
                    bridge.owner.noticeDialog.findViewById(R.id.main).setPadding(0, 0, 0, 0);

                    RelativeLayout.LayoutParams webLayoutParams =
                            (RelativeLayout.LayoutParams) bridge.webView.getLayoutParams();
                    webLayoutParams.width = dialogLayoutParams.width;
                    webLayoutParams.height = dialogLayoutParams.height;
                    bridge.webView.setLayoutParams(webLayoutParams);
                }
                break;
            }
        }
    }
}
