/*
 * A search bar with two states: collapsed, showing a static label, and expanded, showing a
 * ClearEditText, a cancel button and the soft keyboard. Touching the bar background expands it,
 * and the cancel button collapses it. Text changes are debounced through a Handler that later
 * passes the latest text to the registered OnSearchListener. The listener and handler objects are
 * field initializers, which run before the constructor body, so they already exist when
 * setupListeners attaches them. initViews must still run first, because setupListeners reads the
 * views it finds.
 */
package com.obbetia.irredkey.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.prefs.LogPreferences;
import com.zcl.zredkey.R;

@SuppressLint("NewApi")
public class SearchBarWidget extends LinearLayout
{
	private LinearLayout searchBg;
	public ClearEditText searchEditText;
	public Button cancelButton;
	private TextView searchTextView = null;
	InputMethodManager inputMethodManager;
	/**
	 * Receives the debounced query; stays null until a non-null listener is set.
	 */
	OnSearchListener searchListener = null;
	private final int initialState = 1;
	
	public interface OnSearchListener
	{
		public void onSearch(String key);
	}
	
	public SearchBarWidget(Context context)
	{
		super(context);
		initViews(context);
		setupListeners();
	}
	
	public SearchBarWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
		setupListeners();
	}

	private void initViews(Context context)
	{
		// View.inflate with this as root attaches the layout's views to the bar itself.
		this.inflate(context, R.layout.search_bar_layout, this);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		cancelButton = (Button) findViewById(R.id.search_cancel_button);
		searchEditText = (ClearEditText) findViewById(R.id.search_text);
		searchTextView = (TextView) findViewById(R.id.tv_search);

		searchBg = (LinearLayout) findViewById(R.id.ll_search_bg);
	}
	
	private void setupListeners()
	{
		if (cancelButton != null)
		{
			cancelButton.setOnClickListener(cancelClickListener);
			// The button starts hidden, matching the collapsed state.
			cancelButton.setVisibility(View.GONE);
			{
				// A language preference of "en" shrinks the cancel label to 13 sp.
				String lan = LogPreferences.getInstance().getString("obbetia.lan", "");
				if ("en".equals(lan))
				{
					cancelButton.setTextSize(13);
				}
			}
			
		}
		
		if (searchEditText != null)
			searchEditText.addTextChangedListener(textWatcher);
		if (searchBg != null)
			searchBg.setOnTouchListener(touchListener);
		
		// The bar starts uneditable: the field takes no focus and the keyboard is hidden.
		setTextEditable(false);
	}

	private void setTextEditable(boolean editable) {
		if(editable) {
			// Focus must be re-enabled before requestFocus, which fails on a view that cannot take
			// focus.
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.setFocusable(true);  
			searchEditText.requestFocus();  
			searchEditText.setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager)searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchEditText, 0);
		} else {
			searchEditText.clearFocus();
			searchEditText.setFocusable(false);
			searchEditText.setCursorVisible(false);
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}

	/**
	 * State 1 collapses the bar and state 2 expands it; any other value does nothing.
	 */
	public void setSearchBarState(int state) {
		switch(state) {
		  case 1:
			  searchTextView.setVisibility(View.VISIBLE);;
			  searchEditText.setVisibility(View.GONE);
			  // Clearing the text also fires the text watcher, so a search for the empty string
			  // follows 400 ms later.
			  searchEditText.setText("");
			  cancelButton.setVisibility(View.GONE);
			  // Slides the label 80 px to the right, and the 2000 px left padding keeps it out of
			  // view.
			  cancelButton.startAnimation(createAnimation(false, 80));
			  cancelButton.setPadding(2000, 0, 0, 0); 
			  setTextEditable(false);
			  break;
		  case 2:
			  searchTextView.setVisibility(View.GONE);
			  searchEditText.setVisibility(View.VISIBLE);
			  cancelButton.setVisibility(View.VISIBLE);  
			  cancelButton.startAnimation(createAnimation(true, 80));
			  // The padding is reset so the label shows again after it slides in from 80 px right.
			  cancelButton.setPadding(0, 0, 0, 0); 
			  setTextEditable(true);
			  break;
			default:
				break;
		}
	}
	
	  /**
	   * Builds a 50 ms horizontal slide. The in slide moves from shiftPixels to 0 and the out
	   * slide from 0 to shiftPixels; fillAfter keeps the end position.
	   */
	  private TranslateAnimation createAnimation(boolean translateIn, int shiftPixels) {
	        TranslateAnimation anim;
	        if (translateIn) {
	            anim = new TranslateAnimation(shiftPixels, 0, 0, 0);
	        } else {
	            anim = new TranslateAnimation(0, shiftPixels, 0, 0);
	        }
	        anim.setDuration(50);
	        anim.setFillAfter(true);
	        return anim;
	    }
	  
	public void setOnSearchListener(OnSearchListener listener)
	{
		// Null is ignored, so an existing listener cannot be cleared this way.
		if (listener != null)
			searchListener = listener;
	}
	
	public Button getBtnSearchCancel()
	{
		return cancelButton;
	}
	
	public void setBtnSearchCancel(Button button)
	{
		cancelButton = button;
	}
	
	public EditText getEditTextSearch()
	{
		return searchEditText;
	}
	
	public void setEditTextSearch(ClearEditText editText)
	{
		searchEditText = editText;
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that constructs the view.
	 */
	Handler handler = new SearchHandler(this);
	
	private View.OnClickListener cancelClickListener = new SearchCancelClickListener(this);
	
	private OnTouchListener touchListener = new SearchTouchListener(this);
	
	private TextWatcher textWatcher = new SearchTextWatcher(this);
}
