package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zcl.zredkey.R;

/**
 * Image view that draws a tag image over its content at one of nine spots. The tag drawable is
 * rendered into a bitmap of the configured size, 67px dimension by default, on each draw, then
 * positioned by the tagLocation code. Each setter stores its value and invalidates, so the next
 * onDraw uses it. With tagResId 0 only the normal image is drawn.
 */
public class TagImageView extends ImageView {

	int tagResId;
	// 标签位置：16左上、17右上、18上中、32左下、33右下、34下中、48左中、49右中、50居中
	int tagLocation = 17;
	Context context;
	int tagWidth;
	int tagHeight;
	
	public TagImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public TagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	
	public TagImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// A resource id of 0 means no tag has been set, so nothing is drawn over the image.
		if (tagResId == 0) {
			return ;
		}
		
		int locX= 0, locY = 0;

		// A new bitmap is built on every draw, so changes to size or resource take effect without
		// any cached state.
		Bitmap markBitmap = createTagBitmap(context.getResources().getDrawable(tagResId));
		
		// Example for code 34 with a 200x200 view and a 67px tag: locX = (200 - 67) / 2 = 66 and
		// locY = 200 - 67 = 133; any code outside the nine cases leaves the tag at the top left.
		switch (tagLocation) {
		case 33:
			locX = getWidth() - (markBitmap.getWidth());
			locY = getHeight() - (markBitmap.getHeight());
			break;
		case 32:
			locX = 0;
			locY = getHeight() - (markBitmap.getHeight());
			break;
		case 34:
			locX = (getWidth() - markBitmap.getWidth()) / 2;
			locY = getHeight() - (markBitmap.getHeight());
			break;
		case 50:
			locX = (getWidth() - markBitmap.getWidth()) / 2;
			locY = (getHeight() - markBitmap.getHeight()) / 2;
			break;
			
		case 49:
			locX = getWidth() - (markBitmap.getWidth());
			locY = (getHeight() - markBitmap.getHeight()) / 2;
			break;
		
		case 48:
			locX = 0;
			locY = (getHeight() - markBitmap.getHeight()) / 2;
			break;
			
		case 17:
			locX = getWidth() - (markBitmap.getWidth());
			locY = 0;
			break;
			
		case 16:
			locX = 0;
			locY = 0;
			break;
			
		case 18:
			locX = (getWidth() - markBitmap.getWidth()) / 2;
			locY = 0;
			break;
		}
		
		canvas.drawBitmap(markBitmap, locX, locY, null);
	}
	
	private Bitmap createTagBitmap(Drawable mark) {
		// The drawable is stretched to tagWidth by tagHeight where set, else to the DIMEN_67PX
		// dimension, whatever its intrinsic size.
		int w = tagWidth > 0 ? tagWidth : ( int ) this.getResources().getDimension(R.dimen.DIMEN_67PX );
		int h = tagHeight > 0 ? tagHeight : ( int ) this.getResources().getDimension(R.dimen.DIMEN_67PX );
		
		// ARGB_8888 keeps the drawable's transparency, so only its opaque pixels cover the image.
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bm);
		mark.setBounds(0, 0, w, h);
		mark.draw(canvas);

		return bm;
	}

	public void setTagLocation(int tagLocation) {
		this.tagLocation = tagLocation;
		invalidate();
	}

	public void setTagResID(int tagResID) {
		this.tagResId = tagResID;
		invalidate();
	}
	
	public void setTagWidth(int tagWidth) {
		this.tagWidth = tagWidth;
		invalidate();
	}
	
	public void setTagHeight(int tagHeight) {
		this.tagHeight = tagHeight;
		invalidate();
	}
	
	public void setIamgeViewBackground(int imageViewRessId) {
		this.setBackgroundResource(imageViewRessId);
		invalidate();
	}
}
