/*
 * Spinner dialog with an icon rotating endlessly around its centre and an optional caption that
 * defaults to the loading_tip string in FontHelper's default typeface. The animation starts in
 * show and is cancelled in dismiss, so it runs only while the dialog is up. Text given to setTitle
 * replaces or hides the caption.
 */
package com.obbetia.irredkey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.font.FontHelper;
import com.zcl.zredkey.R;

public class LoadingDialog extends Dialog  {

    private ImageView loadingIcon;
    private TextView detailView;
    private RotateAnimation rotateAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        // The title feature has to be removed before setContentView, which initView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    /** The same dialog in the caller's theme. */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    private void initView() {
        setContentView(R.layout.common_dialog_loading_layout);
        loadingIcon = (ImageView) findViewById(R.id.iv_route);
        // A hardware layer lets the rotation be drawn from a cached texture instead of redrawing
        // the icon each frame.
        loadingIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        detailView = (TextView) findViewById(R.id.detail_tv);
        detailView.setText(getContext().getResources().getString(R.string.loading_tip));
        detailView.setTypeface(FontHelper.defaultTypeface);
        initAnimation();
    }

    private void initAnimation() {
        // One full turn about the icon's centre, pivot 0.5 of its own width and height, every 2000
        // ms, restarting from 0 degrees forever.
        rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
    }

    @Override
    public void show() {
        loadingIcon.startAnimation(rotateAnimation);
        super.show();
    }

    @Override
    public void dismiss() {
        rotateAnimation.cancel();
        super.dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty text hides the caption row; any other text shows it and replaces the
        // default.
        if (TextUtils.isEmpty(title)) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }
}
