/*
 * A FrameLayout that inflates dvd_button_item into itself and exposes a TagImageView and a caption
 * TextView. Both constructors do the same inflation and lookups and apply FontHelper's typeface to
 * the caption. The setters change the image background, the caption text and its size, and
 * getTagImageView hands out the image view itself.
 */
package com.obbetia.irredkey.activity.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbetia.irredkey.font.FontHelper;
import com.zcl.zredkey.R;

public class DVDImageButton extends FrameLayout {

    private TagImageView imageButton;
    private TextView textView;
    private Context context;

    public DVDImageButton(Context context) {
        super(context);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dvd_button_item, this);
        imageButton = (TagImageView) findViewById(R.id.imageButton);
        textView = (TextView) findViewById(R.id.textView);
        FontHelper.applyTypeface(textView);

    }

    public DVDImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dvd_button_item, this);

        imageButton = (TagImageView) findViewById(R.id.imageButton);
        textView = (TextView) findViewById(R.id.textView);
        FontHelper.applyTypeface(textView);
    }

    public void setMyImageButtonResource(int resId) {
        imageButton.setBackgroundResource(resId);
    }

    public void setMyImageButtonText(String text) {
        textView.setText(text);
        // Applies the typeface again after each text change.
        FontHelper.applyTypeface(textView);
    }

    /**
     * The context must be an Activity, or the cast below fails. TextView.setTextSize(float) takes
     * sp, so a value of 36 on a density of 3 becomes 12.
     */
    public void setMyImageButtonTextSize(float textSize) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // real = size / density
        textView.setTextSize(textSize / dm.density);
    }

    public View getTagImageView() {
        return imageButton;
    }

}
