/*
 * A RelativeLayout acting as a direction pad, with up, down, left, right and OK touch targets that
 * are looked up by ID once its children are inflated. Callers attach touch listeners through the
 * setters and can change the background of a separate OK image. The setters use fields filled in
 * onFinishInflate, so they only work after inflation.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zcl.zredkey.R;

public class CommonCircleRelativeLayout extends RelativeLayout {

    private Context context;
    private boolean initialized = false;
    private TagImageView upView;
    private TagImageView downView;
    private TagImageView leftView;
    private TagImageView rightView;
    private TagImageView okTouchView;
    private ImageView imgOk;

    public CommonCircleRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CommonCircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCircleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Guards against onFinishInflate running again and repeating the lookups.
        if (initialized)
            return;

        initialized = true;

        initViews();
    }

    /**
     * The OK image that shows the background and the OK view that takes touches are two separate
     * views.
     */
    private void initViews() {
        imgOk = (ImageView) findViewById(R.id.imageView_ok);
        okTouchView = (TagImageView) findViewById(R.id.imageView_ok2);
        upView = (TagImageView) findViewById(R.id.imageView_up);
        downView = (TagImageView) findViewById(R.id.imageView_down);
        leftView = (TagImageView) findViewById(R.id.imageView_left);
        rightView = (TagImageView) findViewById(R.id.imageView_right);
    }

    public void setCommonUpTouchListener(OnTouchListener listener) {
        // A null listener is ignored, so these setters cannot clear a listener that is already
        // attached.
        if (listener != null)
            upView.setOnTouchListener(listener);
    }

    public void setCommonDownTouchListener(OnTouchListener listener) {
        if (listener != null)
            downView.setOnTouchListener(listener);
    }

    public void setCommonLeftTouchListener(OnTouchListener listener) {
        if (listener != null)
            leftView.setOnTouchListener(listener);
    }

    public void setCommonRightTouchListener(OnTouchListener listener) {
        if (listener != null)
            rightView.setOnTouchListener(listener);
    }

    public void setCommonOKTouchListener(OnTouchListener listener) {
        if (listener != null)
            okTouchView.setOnTouchListener(listener);
    }

    public void setCommonImgOKBg(int rid) {
        imgOk.setBackgroundResource(rid);
    }
}
