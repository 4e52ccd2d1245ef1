/*
 * Builds a centred vertical stack of spinner, image and message in code. showTips records the
 * status, checks the network for the failed state, swaps spinner for image and sets the message;
 * the other show methods funnel into it. The view is its own click listener and hands taps on to
 * whichever of three listener kinds was set last.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetia.utils.NetworkUtil;

/**
 * The tips shown in place of a screen's content while it loads, when loading failed and when
 * there is nothing to show. Status 0 is loading, 1 failed (or no network), 2 empty; in the failed
 * and empty states a tap asks the listener to load again.
 */
public class LoadTipsView extends LinearLayout implements View.OnClickListener {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_EMPTY = 2;

    /** A tap on the failed or empty tips. */
    public interface OnLoadTipsListener {
        void onClick();
    }

    /** A tap on the tips, by the state they show. */
    public interface LoadTipsOnClickListener {
        void onLoadFailedClick();

        void onLoadNoNetClick();

        void onLoadEmptyClick();
    }

    private final ProgressBar progressBar;
    private final ImageView tipsImage;
    private final TextView messageText;
    private final View.OnClickListener noopListener = new LoadTipsNoopClickListener(this);
    /**
     * Holds one of the three listener types. Each setter overwrites it, so only the last one set
     * receives taps; onClick tells them apart with instanceof.
     */
    private Object listener;
    private int status = STATUS_LOADING;
    /**
     * Decided when the tips are shown, not when tapped. A network that returns afterwards still
     * routes the tap to onLoadNoNetClick.
     */
    private boolean noNetwork;

    public LoadTipsView(Context context) {
        this(context, null);
    }

    public LoadTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tipsImage = new ImageView(context);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageText.setTextColor(0xff666666);
        // 12 dp in pixels; at density 3.0 this is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageText.setPadding(pad, pad, pad, pad);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipsImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLoadTipsIV(STATUS_LOADING);
        // Callers pass their listener to setLoadTipsOnClickListener; calling setOnClickListener
        // would replace this dispatcher.
        super.setOnClickListener(this);
    }

    /** Shows the picture of a state (0 loading, 1 failed, 2 empty) without changing the text. */
    public void setLoadTipsIV(int which) {
        // Only status 0 shows the spinner. Any other value shows the image: status 1 gets the
        // alert icon, and every other value, unknown ones included, gets the info icon.
        progressBar.setVisibility(which == STATUS_LOADING ? VISIBLE : GONE);
        tipsImage.setVisibility(which == STATUS_LOADING ? GONE : VISIBLE);
        if (which == STATUS_FAILED) {
            tipsImage.setImageResource(android.R.drawable.ic_dialog_alert);
        } else if (which != STATUS_LOADING) {
            tipsImage.setImageResource(android.R.drawable.ic_dialog_info);
        }
    }

    /** Shows the tips of a state with a message. */
    public void showTips(String message, int status) {
        this.status = status;
        // Only the failed state consults the network; for the other states noNetwork is false.
        noNetwork = status == STATUS_FAILED && !NetworkUtil.isNetworkConnected(getContext());
        setVisibility(VISIBLE);
        setLoadTipsIV(status);
        messageText.setText(message);
        // A null or empty message hides the text line, so loading() shows the spinner alone.
        messageText.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
    }

    public void showLoadTips(String message, int status) {
        showTips(message, status);
    }

    public void loading() {
        showTips(null, STATUS_LOADING);
    }

    public void showLoadingPage() {
        loading();
    }

    public void showLoadError(String description, int error) {
        showTips(description, STATUS_FAILED);
    }

    public void showLoadFail(int messageId) {
        showTips(getContext().getString(messageId), STATUS_FAILED);
    }

    public void showLoadEmpty(String message) {
        showTips(message, STATUS_EMPTY);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    public void setMessageTxtVisibility(int visibility) {
        messageText.setVisibility(visibility);
    }

    public void setLoadTipsOnClickListener(View.OnClickListener l) {
        listener = l;
    }

    public void setLoadTipsOnClickListener(OnLoadTipsListener l) {
        listener = l;
    }

    public void setLoadTipsOnClickListener(LoadTipsOnClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // While loading, taps are not forwarded.
        if (status == STATUS_LOADING || listener == null) {
            noopListener.onClick(v);
        } else if (listener instanceof View.OnClickListener) {
            ((View.OnClickListener) listener).onClick(v);
        } else if (listener instanceof OnLoadTipsListener) {
            ((OnLoadTipsListener) listener).onClick();
        } else {
            // Only this type is left, because the setters accept just three types. Empty is
            // checked first; noNetwork can only be true in the failed state.
            LoadTipsOnClickListener l = (LoadTipsOnClickListener) listener;
            if (status == STATUS_EMPTY) {
                l.onLoadEmptyClick();
            } else if (noNetwork) {
                l.onLoadNoNetClick();
            } else {
                l.onLoadFailedClick();
            }
        }
    }
}
