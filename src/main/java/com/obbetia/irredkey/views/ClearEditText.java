/*
 * An EditText that shows a clear icon at its right edge only while it has focus and holds text,
 * and empties itself when that icon area is touched. Construction picks the icon and registers the
 * view as its own focus and text listener. onFocusChange records focus in a field that
 * onTextChanged reads, so the icon's visibility follows both inputs. onTouchEvent clears the text,
 * which runs onTextChanged in turn and hides the icon.
 */
package com.obbetia.irredkey.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zcl.zredkey.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener 
{
	/**
	 * Icon for the right compound slot; setClearIconVisible swaps it in and out of that slot.
	 */
	private Drawable clearDrawable;
	private boolean focused;
	
	public ClearEditText(Context context)
	{
		this(context, null);
	}
	
	public ClearEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int def)
	{
		super(context, attrs, def);
		initView();
	}
	
	private void initView()
	{
		// Index 2 is the right compound drawable, so an icon given in layout XML is reused;
		// otherwise the built-in selector is loaded.
		clearDrawable = getCompoundDrawables()[2];
		
		if (clearDrawable == null)
		{
			clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
		}
		
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here, at
		// intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only reacts while the icon is shown; a hidden icon leaves this slot null.
		if (getCompoundDrawables()[2] != null)
		{
			boolean isInner = false;
			boolean action = (event.getAction() == MotionEvent.ACTION_DOWN) || 
				(event.getAction() == MotionEvent.ACTION_UP);
			
			if (action)
			{
				// A touch counts as a hit when it lies right of the width minus the total right
				// padding, which includes the icon, on either the down or the up event; e.g. width
				// 400 with 60 total right padding clears on x above 340.
				isInner = event.getX() > (getWidth() - getTotalPaddingRight());
			}
			
			if (isInner)
			{
				setText("");
			}
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean focused)
	{
		this.focused = focused;
		
		if (focused)
		{
			setClearIconVisible(getText().length() > 0);
		}
		else
		{
			setClearIconVisible(false);
		}
	}
	
	protected void setClearIconVisible(boolean visible)
	{
		Drawable right = visible ? clearDrawable : null;
		// Keeps the other three compound drawables and replaces only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], 
			right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count)
	{
		if (focused)
		{
			setClearIconVisible(charSequence.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		
	}
}
