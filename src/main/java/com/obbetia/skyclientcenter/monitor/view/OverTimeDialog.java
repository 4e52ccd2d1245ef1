/*
 * A full-window dialog that shows a title and a circular progress view, and closes on a touch or
 * key press, reporting each dismissal to an optional callback. Message and progress can be set
 * before or after onCreate. They are kept in fields and applied to the views once those exist, so
 * values set early appear when the layout is inflated.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * 全屏对话框
 *
 */

public class OverTimeDialog extends Dialog {

    private TextView titleView;

    private CircleProgressView  progressView; // 圆形进度

    private String message = ""; /// 标题

    private int progress = 0; ///< 进度

    private int max = 0; ///< 最大进度

    private DismissCallback dismissCallback = null;

    public OverTimeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_time_dialog);

        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(message);

        progressView = (CircleProgressView) findViewById(R.id.circle_progress);

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // While max is still 0 the stored progress is not applied, and the circle keeps its
        // inflated state.
        if (max != 0) {
            progressView.setProgress(progress, max);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (titleView != null) {
            titleView.setText(message);
        }
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        if (progressView != null) {
            progressView.setProgress(progress, max);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the dialog itself closes it, and the event is consumed.
        dismiss();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press that reaches the dialog, back included, closes it and is consumed.
        dismiss();
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback runs after the dialog is dismissed, on every dismiss call, so touch and key
        // closes both reach it.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 对话框关闭的回调消息
     *
     */
    public interface DismissCallback {

        public void onDismiss();
    }

    public void setOnDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }
}
