/*
 * Shows a labelled balance and floats a "+amount" text upward whenever the balance grows.
 * setLabelAndValue picks the label by type and sets the base value. addValue adds to the balance,
 * updates both texts and calls playFloatAnimation. That method cancels any running float, then
 * starts a new 1.5-second rise of 50 pixels. Type 2 shows plain integers, while other types go
 * through FormatUtil.formatPrice. The AnimValueLogger and AnimEndHider listeners are built with
 * this view, and animText and animStartY are package-visible.
 */
package com.obbetia.video.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.video.localdata.FormatUtil;
import com.zcl.zredkey.R;

public class AnimTextView extends LinearLayout {
    private TextView unitText;

    private TextView numText;

    TextView animText;

    /**
     * Captured in initViews right after inflation, before any layout pass has placed animText.
     */
    float animStartY;

    private ObjectAnimator runningFloatAnimator;

    /**
     * The running total, using plain int addition, so very large totals wrap around.
     */
    private int value;

    private Context context;

    public AnimTextView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AnimTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    public AnimTextView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_anim_text_view, this);

        unitText = (TextView) findViewById(R.id.unit_tv);
        numText = (TextView) findViewById(R.id.num_tv);
        animText = (TextView) findViewById(R.id.anim_tv);

        animStartY = animText.getY();
    }

    public void setLabelAndValue(int type, int value) {
        this.value = value;
        // Types other than 1 to 3 leave the label as it was but still set the number.
        switch (type) {
            case 1:
                unitText.setText("金币：");
                break;
            case 2:
                unitText.setText("积分：");
                break;
            case 3:
                unitText.setText("余额：");
                break;
        }

        if (type == 2) {
            numText.setText("" + this.value);
        } else {
            numText.setText(FormatUtil.formatPrice(this.value));
        }
    }

    public void addValue(int type, int value) {
        this.value += value;

        if (type == 2) {
            numText.setText("" + this.value);

            // For example, a total of 10 plus 5 shows 15 in numText and "+5" in animText.
            animText.setText("+" + value);
        } else {
            animText.setText("+" + FormatUtil.formatPrice(value));

            numText.setText(FormatUtil.formatPrice(this.value));
        }

        playFloatAnimation();
    }
    
    public void playFloatAnimation() {
        // Cancelling a running animator also delivers its end callback, so AnimEndHider can run
        // for the old float before the new one starts.
        if (runningFloatAnimator != null) {
            runningFloatAnimator.cancel();
        }
        animText.setVisibility(View.VISIBLE);

        animText.getTranslationY();

        // Always starts from 0, so an interrupted float jumps back to the start instead of
        // continuing.
        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(animText, "translationY", 0.0F, -50.0F);
        floatAnimator.setDuration(1500);
        floatAnimator.addUpdateListener(new AnimValueLogger(this));
        floatAnimator.addListener(new AnimEndHider(this));
        runningFloatAnimator = floatAnimator;
        floatAnimator.start();
    }
}
