/*
 * Wraps a themed dialog as a blocking loading indicator with an optional line of info text. The
 * dialog subclass ignores the back key, consumes key events, and starts with outside-touch
 * cancelling off, so callers close it through hide or dismiss. The plain show and dismiss pair
 * opens and closes it directly. The keyed show and dismiss pair records each key in the map and
 * keeps the dialog open until every recorded key is dismissed. The plain dismiss also clears that
 * map.
 */
package com.obbetia.skyclientcenter.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TextLoadingWidget{	
	private MyDialog dialog;
	private TextView tvInfo;
	private Context mContext;
	private Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();

	public TextLoadingWidget(Context context){
		initView(context);
	}
	
	public void initView(Context context){
		mContext = context;
		dialog = new MyDialog(mContext,R.style.loading_dialog);
		dialog.setContentView(R.layout.widget_text_loading);
		dialog.setCanceledOnTouchOutside(false);
		// The view is looked up only after setContentView has inflated the layout; setInfo still
		// checks it for null.
		tvInfo = (TextView)dialog.findViewById(R.id.tvInfo);		
	}
	
	public void setCanceledOnTouchOutside(boolean bool){
		dialog.setCanceledOnTouchOutside(bool);
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener listener){		
		dialog.setOnDismissListener(listener);
	}
	
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}
	
	public void setInfo(String info){
		if(tvInfo!=null){
			if(!TextUtils.isEmpty(info)){
				tvInfo.setText(info);
				tvInfo.setVisibility(View.VISIBLE);
			}else{
				// Null or empty info hides the row instead of leaving a blank line under the
				// indicator.
				tvInfo.setVisibility(View.GONE);
			}
		}
	}
	
	public void hide(){
		tvInfo.setVisibility(View.GONE);
		// Unlike dismiss, hide leaves the key map alone, so pending keyed calls still count
		// afterwards.
		dialog.hide();
	}
	
	public void show(){
		try{
			// Failures from show are printed and not passed to the caller.
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void dismiss(){
		tvInfo.setVisibility(View.GONE);
		// Forgetting every key means a later dismiss(key) sees only its own entry and closes the
		// dialog at once.
		map.clear();
		if(dialog.isShowing()){
			try{
				dialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
	
	/**
	 * 解决Dialog多次show，导致dismiss无效的问题
	 */
	public void show(int key){		
		// Showing a key again marks it pending again; one key never adds a second entry.
		map.put(key, false);		
		if(!dialog.isShowing()){
			try{
				dialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * 解决Dialog多次show，导致dismiss无效的问题
	 */
	public void dismiss(int key){
		// Keys are removed only by the plain dismiss, so the dialog closes only after every key shown
		// since then has been dismissed. For example, show(1), show(2), dismiss(1) keeps it up;
		// dismiss(2) then closes it.
		map.put(key, true);
		Set<Integer> set = map.keySet();
		boolean bool = true;
		for(Integer item:set){
			// Each key is read from the map's own key set, so get never returns null here.
			if(!map.get(item)){
				bool = false;
				break;
			}
		}
		
		// Unlike the plain dismiss, this closes without first checking isShowing.
		if(bool){
			try{
				dialog.dismiss();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	class MyDialog extends Dialog{

		protected MyDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
			super(context, cancelable,cancelListener);
		}
		
		public MyDialog(Context context, int theme){
			super(context, theme);
		}
		public MyDialog(Context context){
			super(context);
		}
		
		@Override
		public void onBackPressed(){
			
		}
		
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			
			// Returning true consumes every key release.
			return true;
		}
		
		@Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        // Returning true consumes every key press.
	        return true;  
	    }  
		
	}
	
}
