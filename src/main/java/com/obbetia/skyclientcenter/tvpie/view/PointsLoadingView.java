/*
 * Draws a three-dot loading animation whose look depends on the State set from outside. FALL drops
 * the dots in one after another along a bounce curve, LOADING pulses each dot's radius in turn,
 * and RISE spreads the dots out sideways from the centre. Callers drive FALL and RISE through
 * setProgress, while LOADING advances itself by one step per frame. onDraw requests another frame
 * every time it runs, so the view redraws continuously, and it draws nothing in READY.
 */
package com.obbetia.skyclientcenter.tvpie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointsLoadingView extends View {

	public enum State{
		READY, FALL, LOADING,RISE
	}
	  
	private Context context;
	
	/**绘图画笔*/
	private Paint[] paints;
	
	/**画点半径*/
	private float radius;
	
	/**画点间距*/
	private float spacing;
	
	/**控件宽度*/
	private float viewWidth;
	
	/**控件高度*/
	private float viewHeight;
	
	/**控制进度*/
	private float progress = 0;
	
	/**各点半径增量*/
	private float[] offsets;
	
	/**正下点索引 0为左  1为中  2为右*/
	private int currentIndex = 0;
	private int previousIndex = 2;
	
	/**半径变化幅度*/
	private float bounceHeight;
	private State state = State.READY;
	 
	/**相位*/
	private float phase = 0f;
	
	public PointsLoadingView(Context context) {
		this(context, null);
	}

	public PointsLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public PointsLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		
		paints = new Paint[3];
		paints[0] = new Paint();
		paints[0].setColor(Color.argb(0xFF, 0xFF, 0x83, 0x30));
		paints[1] = new Paint();
		paints[1].setColor(Color.argb(0xFF, 0x4F, 0xCC, 0x77));
		paints[2] = new Paint();
		paints[2].setColor(Color.argb(0xFF, 0x44, 0xD7, 0xD9));
		offsets = new float[3];
		offsets[0] = 0;
		offsets[1] = 0;
		offsets[2] = 0;
		// Sizes are converted from dp once here, so all later geometry is in pixels; for example,
		// radius 3.5dp at density 2 becomes 7px.
		radius = dpToPx(this.context, (float)3.5);
		spacing = dpToPx(this.context, 10);
		bounceHeight = dpToPx(this.context, (float)1.5);
	}
	
	/**
	 * Adds 0.5 before truncating so positive values round to the nearest pixel; for example, 3.5
	 * at density 1.5 gives 5.25 + 0.5 = 5.75, stored as 5. The parameter is treated as dp.
	 */
	public static int dpToPx(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * spValue + 0.5f);
	}
	
	/**记录测量大小*/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec size whatever its mode; viewWidth is used to centre the dots
		// horizontally.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override  
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(state != State.READY){
        	if(state == State.FALL){
        		drawFalling(canvas);
        	}else if(state == State.LOADING){
        		drawLoading(canvas);
        	}else if(state == State.RISE){
        		drawRising(canvas);
        	}
        }
        // Invalidating from inside onDraw schedules the next frame, which is what advances
        // LOADING's phase and redraws FALL and RISE after each progress change.
        this.invalidate();
    }
	
	private void drawFalling(Canvas canvas){
		
		for(int i = 0;i<3;i++){
			//画点的位置为与上一个点都有progress - i*10 的延时 半径均为radius
			canvas.drawCircle(viewWidth/2f+ (i - 1) * (spacing/2), (getArcOffset(progress - i*10)), radius, paints[i]);
		}
	}
	
	private void drawLoading(Canvas canvas){
		for(int i = 0;i<3;i++){
			canvas.drawCircle(viewWidth/2f+ (i-1) * (spacing/2), dpToPx(this.context, 24), radius + offsets[i], paints[i]);
		}
		// Phase steps by 0.1 from 0 to π, about 32 frames, so a dot's radius grows by up to
		// bounceHeight and shrinks back before advanceIndex hands the pulse to the next dot,
		// cycling 0, 1, 2, 0.
		if(phase>= Math.PI){
			offsets[currentIndex] = 0;
			phase = 0;
			
			advanceIndex();
		}else{
			offsets[currentIndex] = (float) Math.sin(phase) * bounceHeight;
			phase+=0.1;
		}
	}
	
	private void drawRising(Canvas canvas){
		
		// Below 70 only the middle dot is drawn; above it the outer dots slide apart by
		// (progress-70)/2 dp each, reaching 15dp at the capped progress of 100.
		if(progress > 70){
			for(int i = 0;i<3;i++){
				canvas.drawCircle(viewWidth/2f+ (i-1)*dpToPx(context, ((progress - 70)/2)), dpToPx(this.context, 24), radius, paints[i]);
			}
		}else{
			canvas.drawCircle(viewWidth/2F, dpToPx(this.context, 24), radius, paints[1]);
		}
		
	}
	
	private void advanceIndex(){
		previousIndex = currentIndex;
		if(currentIndex == 2) 
			currentIndex = 0;
		else 
			currentIndex++;
	}
	
	public void setProgress(int progress){
		// Values above 100 are capped at 100; negative values are kept as they are.
		this.progress = progress > 100 ? 100 : progress; 
	}
	
	public void setState(State state){
		this.state = state;
	}
	
	//根据进度获取下落的偏移Y
	private float getArcOffset(float progress){
		// Maps progress 30..90 linearly to a distance of 0..80, clamped at both ends; for example,
		// progress 45 gives ratio 0.5 and distance 40, returned as 20dp.
		float speed = (progress - 30)/30;
		
		float ratio = 1;
		if(!(speed >= 1)){
			ratio = speed;
		}
		
		if(ratio < 0){
			ratio = 0;
		}
		//距离
		float distance = ratio * 80;
		
		//自由落体
		if(distance > 0 && distance < 56){
			// Distance 0..56 moves the dot down from 0 to 28dp.
			return dpToPx(context, distance/2);
		}
		
		//弹起
		if(distance >= 56 && distance < 72){
			// Distance 56..72 bounces the dot back up from 28dp to 20dp.
			return dpToPx(context, (56 - (distance - 56))/2);
		}
		
		//回落到终点
		if(distance >= 72){
			// Distance 72..80 drops the dot again from 20dp to 24dp, the same y that LOADING and
			// RISE draw at.
			return dpToPx(context, (distance + 40 - 72)/2);
		}
		
		if(distance >= 80){
			return (float)dpToPx(context, 24);
		}
		
		//尚未开始下落
		return -dpToPx(context, radius*2);
	}
	 
}
