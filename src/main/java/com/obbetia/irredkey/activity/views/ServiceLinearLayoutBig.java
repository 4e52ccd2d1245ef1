/*
 * A tile with an image, a title, a description and a tag view, inflated into this LinearLayout by
 * initView, which every constructor calls. The image comes from a resource id, or from a URL
 * through ServiceImgLoaderUtil. The tag starts hidden until setTagVisibility shows it.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.utils.ServiceImgLoaderUtil;
import com.zcl.zredkey.R;

public class ServiceLinearLayoutBig extends LinearLayout{

	private ImageView imageView;
	private TextView titleView;
	private TextView descView;
	private View tagView;//default visible=GONE;
	
	/**
	 * Kept only so initView can reach the inflater service.
	 */
	private Context context;
	
	public ServiceLinearLayoutBig(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ServiceLinearLayoutBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public ServiceLinearLayoutBig(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	/**
	 * Every constructor stores context before calling this, because the inflater comes from it.
	 * The fields are filled here, so the setters work with any constructor.
	 */
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.linearlayout_img_button_big,this);
        imageView = (ImageView) findViewById(R.id.iv_view_img);
        titleView = (TextView) findViewById(R.id.tv_view_name);
        descView = (TextView) findViewById(R.id.tv_view_desc);
        tagView = findViewById(R.id.v_view_tag);
        tagView.setVisibility(View.GONE);
	}
	
	public void setImgUrl(String url) {
		ServiceImgLoaderUtil.loadImg(url, imageView);
	}
	
	public void setImgRes(int resid) {
		imageView.setImageResource(resid);
	}
	
	public void setTitleText(String title){
		titleView.setText(title);
	}
	
	public void setDescText(String desc){
		descView.setText(desc);
	}
	public void setDescTextColor(int color){
		descView.setTextColor(color);
	}
	
	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setDescVisibility(int visibility){
		descView.setVisibility(visibility);
	}
	
	public void setTagVisibility(int visibility){
		tagView.setVisibility(visibility);
	}
	
    public View getViewTag() {
    	return tagView;
    } 
    
    /**
     * Returns the description view itself, so callers can change it beyond what the setters here
     * offer.
     */
    public TextView getmTvViewDesc(){
    	return descView;
    }
}
