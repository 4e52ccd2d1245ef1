/*
 * GridView that draws its children in reverse order and can be switched to swallow all touch
 * input. When touchable is false, onInterceptTouchEvent claims every event and onTouchEvent
 * consumes it, so neither the grid nor its items react.
 */
package com.obbetia.skyclientcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class AlbumGridView extends GridView {

	public AlbumGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this flag, Android never asks getChildDrawingOrder for the drawing order.
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int index) {
		// 倒序绘制子项
		return childCount - index - 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	boolean touchable = true;

	/**
	 * 设置是否可触摸；不可触摸时拦截并消费所有触摸事件，各个item不会收到touch事件
	 */
	public void setTouchable(boolean touchable){
		this.touchable = touchable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchable ? super.onTouchEvent(ev) : true;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchable ? super.onInterceptTouchEvent(ev) : true;
	}
}
