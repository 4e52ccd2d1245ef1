/*
 * A frame layout with a TagImageView and a TextView inflated from one layout, so the text sits
 * over the image. Both constructors inflate the layout and apply FontHelper's typeface. The
 * setters change the image background, the text, the text size and the text margins, and the
 * typeface is applied again whenever the text is set.
 */
package com.obbetia.irredkey.activity.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbetia.irredkey.font.FontHelper;
import com.zcl.zredkey.R;

/**
 * 带文字的图片按钮
 * setMargins(int topMargin,int bottomMargin)可以设置字的位置
 * 
 */
public class MyImageButton extends FrameLayout{
	private TagImageView tagImageView;
	private Context context;
    private TextView textView;
    
    public MyImageButton(Context context) {
		super(context);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.myimagebuttn_item,this);
        tagImageView = (TagImageView) findViewById(R.id.imageButton);
        textView = (TextView) findViewById(R.id.textView);
        FontHelper.applyTypeface(textView);
	}

    public MyImageButton(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.myimagebuttn_item,this);
        tagImageView = (TagImageView) findViewById(R.id.imageButton);
        textView = (TextView) findViewById(R.id.textView);
        FontHelper.applyTypeface(textView);
    }

    /**
     * Sets the background of the TagImageView, not its image source.
     */
    public void setMyImageButtonResource(int resid) {
    	tagImageView.setBackgroundResource(resid);
    }
    
    public void setMyImageButtonText(String string) {
    	textView.setText(string);
    	FontHelper.applyTypeface(textView);
    }
    
    public void setMyImageButtonTextSize(float textSize) {
    	DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	textView.setTextSize(textSize/dm.density);
    }
    
    /**
     * Both margins are in pixels. This replaces the text's layout
     * params with full width, wrap-content height, centred text.
     */
    public void setMargins(int topMargin,int bottomMargin){
    	FrameLayout.LayoutParams param=new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
    	param.topMargin=topMargin;
    	param.bottomMargin=bottomMargin;
        textView.setLayoutParams(param);
    	textView.setGravity(Gravity.CENTER);
    }
    
    /**
     * Returns the same TagImageView that setMyImageButtonResource changes, typed as View.
     */
    public View getTagImageView() {
    	return tagImageView;
    }
}
