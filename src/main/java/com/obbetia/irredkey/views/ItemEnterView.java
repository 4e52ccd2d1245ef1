/*
 * A settings-style row that inflates a fixed layout with a title, an optional icon, an arrow
 * image, a front indicator, a separator line and an extra region. The attribute constructor
 * configures these from the ItemEnterView styled attributes. After construction, the methods
 * toggle the extra region and the line, change the title, and expose the first view of an inflated
 * extra layout.
 */
package com.obbetia.irredkey.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class ItemEnterView extends RelativeLayout
{
	private TextView titleView;
	private RelativeLayout extraRegion;
	private View line;
	private View extraView;
	
	public ItemEnterView(Context context)
	{
		super(context);
	}
	
	public ItemEnterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_more_viewbtn, this);
		
		titleView = (TextView) findViewById(R.id.more_itembtn_title);
		extraRegion = (RelativeLayout) findViewById(R.id.extra_region);
		line = findViewById(R.id.line);
		
		if (attrs != null)
		{
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemEnterView);
			String title = ta.getString(0);
			titleView.setText(title);
			
			// Opaque white is the default and means no change, so a title color of exactly opaque
			// white keeps the layout's color.
			int titleColor = ta.getColor(1, 0xffffffff);
			if (titleColor != 0xffffffff)
				titleView.setTextColor(titleColor);
			
			// IconView
			int iconId = ta.getResourceId(2, -1);
			// A missing icon resource reads as -1 and leaves the icon view as the layout set it.
			if (iconId != -1)
			{
				ImageView iconView = (ImageView) findViewById(R.id.title_icon);
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageResource(iconId);
			}
			
			ImageView imgNext = (ImageView) findViewById(R.id.more_itembtn_imgskip);
			// Index 4 defaults to true; false uses INVISIBLE, so the arrow still takes up its
			// space.
			boolean show = ta.getBoolean(4, true);
			if (show)
				imgNext.setVisibility(View.VISIBLE);
			else
				imgNext.setVisibility(View.INVISIBLE);
			
			// Index 5 tints the arrow, with opaque white again meaning no tint.
			int color = ta.getColor(5, 0xffffffff);
			if (color != 0xffffffff)
				imgNext.setColorFilter(color);
			
			// front indicator
			color = ta.getColor(6, 0xffffffff);
			// Index 6: any color other than opaque white shows the front indicator, filled with
			// that color.
			if (color != 0xffffffff)
			{
				View frontIndicator = findViewById(R.id.front_indicator);
				frontIndicator.setVisibility(View.VISIBLE);
				frontIndicator.setBackgroundColor(color);
			}
			
			// Extra layout
			int layoutId = ta.getResourceId(3, 0);
			// Index 3 names a layout that is attached into the extra region. Only its first child
			// is kept for getExtraView, which stays null when no layout is given.
			if (layoutId != 0)
			{
				inflater.inflate(layoutId, extraRegion, true);
				extraView = extraRegion.getChildAt(0);
			}
			
			// Returns the TypedArray to its pool; it must not be read after this.
			ta.recycle();
		}
		
		setBackgroundResource(R.drawable.item_enter_bg_sl);
	}
	
	public void showExtraRegion()
	{
		extraRegion.setVisibility(View.VISIBLE);
	}
	
	public void hideExtraRegion()
	{
		extraRegion.setVisibility(View.GONE);
	}
	
	public View getExtraView()
	{
		return extraView;
	}
	
	public void setTitleText(String title)
	{
		titleView.setText(title);
	}
	
	public void hideLine()
	{
		// The line is null only if the inflated layout lacks a view with id line.
		if (line != null)
			line.setVisibility(View.GONE);
	}
}
