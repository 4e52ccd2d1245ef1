/*
 * A FrameLayout that shows itself as an overlay by adding itself to the WindowManager, rather than
 * by being placed inside an Activity. The constructor inflates the layout given by id over a
 * background frame. show attaches the view and registers with a WindowLifecycle, whose resume and
 * pause callbacks are posted to the handler. dismiss detaches the view, unregisters it and then
 * calls the optional dismiss listener. Subclasses extend show and dismiss and override saveState
 * and restoreState to add their own views and state.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.quatadex.android.R;
import com.quatadex.android.util.window.ScreenInfo;
import com.quatadex.android.util.window.WindowLifecycle;
import com.quatadex.android.util.window.lifecycle.LifecycleListener;

@SuppressLint("ViewConstructor")
public class OverlayDialog extends FrameLayout implements LifecycleListener {

    Bundle state = new Bundle();
    public final Application application;
    Handler handler;
    WindowLifecycle lifecycle;
    protected WindowManager windowManager;
    public int layoutId;
    public boolean dismissOnClickOutside = true;
    public boolean dismissOnBack = true;

    public PopupWindow.OnDismissListener onDismissListener;

    public OverlayDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        // Handler() binds to the Looper of the constructing thread, so construction needs a thread
        // with a Looper. Every runnable posted below runs on that thread.
        handler = new Handler();
        application = ((Application) context.getApplicationContext());
        // The window service and the inflater both come from the application context, not from the
        // context passed in.
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        inflateLayout();
        lifecycle = new WindowLifecycle(context, new ScreenInfo(context));
    }

    public void show() {
        // The view is attached only when ScreenInfo reports at least one window, but lifecycle
        // registration happens in either case.
        if (new ScreenInfo(getContext()).getWindowCount() >= 1) {
            addToWindow();
        }
        lifecycle.register(this);
    }

    protected void restoreState(Bundle state) {
    }

    public void onBack() {
        if (dismissOnBack) {
            dismiss();
        }
    }

    public void dismiss() {
        removeFromWindow();
        lifecycle.unregister(this);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    protected Bundle saveState() {
        return new Bundle();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the back key's ACTION_UP runs onBack, and that event is reported as consumed. The
        // back ACTION_DOWN and every other key go to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBack();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    void inflateLayout() {
        // Clears any earlier children so the layout is always rebuilt from scratch. The background
        // is added first and the content is placed on top of it.
        removeAllViews();
        FrameLayout background = new FrameLayout(application);

        background.setBackgroundResource(R.drawable.quatadex_background);
        LayoutInflater inflater = LayoutInflater.from(application);
        // Inflated without a parent, so the content's size and margins come only from
        // dialogLayoutParams.
        View contentView = inflater.inflate(layoutId, null);

        addView(background);
        LayoutParams dialogLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // The margins come from dimension resources in pixels and are truncated to int.
        int hMargin = (int) application.getResources().getDimension(R.dimen.quatadex_dialog_horizontal_margin);
        int vMargin = (int) application.getResources().getDimension(R.dimen.quatadex_dialog_vertical_margin);


        dialogLayoutParams.setMargins(hMargin, vMargin, hMargin, vMargin);
        addView(contentView, dialogLayoutParams);

        // Clicks on the background and on the content each go to their own listener object, which
        // is given this dialog.
        background.setOnClickListener(new BackgroundClickListener(this));
        contentView.setOnClickListener(new ContentClickListener(this));
    }

    void scheduleRelayout() {
        // Relayout runs about 10 ms later on the handler thread, not inside onSizeChanged.
        handler.postDelayed(new RelayoutRunnable(this), 10l);
    }

    void addToWindow() {
        // The window fills the screen both ways, is centred, and uses a transparent pixel format.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(0);
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.TRANSPARENT;
        try {
            // An IllegalStateException from addView, such as when the view is already attached, is
            // ignored, so that call has no effect.
            windowManager.addView(this, params);
        } catch (IllegalStateException e) {
        }
    }

    public boolean getDismissOnClickOutside() {
        return dismissOnClickOutside;
    }

    void removeFromWindow() {
        try {
            // removeViewImmediate throws IllegalArgumentException for a view that is not attached.
            // That exception is ignored, so dismissing a dialog that was never attached does not
            // throw.
            windowManager.removeViewImmediate(this);
        } catch (IllegalArgumentException e) {
        }
    }


    @Override
    public void onResume() {
        // Resume and pause are posted to the handler rather than run inside the lifecycle
        // callback.
        handler.post(new ResumeRunnable(this));
    }

    @Override
    public void onPause() {
        handler.post(new PauseRunnable(this));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Relayout is scheduled only when both width and height change from a non-zero old size.
        // For example, 1080x1920 to 1920x1080 schedules it. 1080x1920 to 1080x1000 does not, and
        // neither does the first layout from 0x0.
        if (oldHeight != 0 && oldWidth != 0 && width != oldWidth && height != oldHeight) {
            scheduleRelayout();
        }
    }

    public void setDismissOnBack(boolean needDismiss) {
        dismissOnBack = needDismiss;
    }

    public void setDismissOnClickOutside(boolean needDismiss) {
        dismissOnClickOutside = needDismiss;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
