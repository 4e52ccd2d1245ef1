/*
 * Builds and at once shows a popup window holding a grid of set-top-box number keys, filled by an
 * STBGridAdapter tied to the given fragment. The constructor inflates the layout, wires up the
 * grid and calls show. Constructing one is therefore enough to display it, and show can be called
 * again to place it under the anchor once more.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zcl.zredkey.R;

public class StbNumberPopup {
	private View anchorView;
	private PopupWindow popupWindow;
	private GridView gridView;
	private int layoutId;
	private Context context;
	private int width;
	private int height;
	private STBGridAdapter adapter;
	private STBFragment fragment;
	public StbNumberPopup(Context context,STBFragment fragment,View anchorView,int layoutId,int width,int height){
		this.context=context;
		this.layoutId=layoutId;
		this.width=width;
		this.height=height;
		this.anchorView=anchorView;
		this.fragment = fragment;
		initPopup();
	}

	private void initPopup(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(layoutId, null,false);
		
		gridView=(GridView) contentView.findViewById(R.id.gridView_stb_number);
		// A transparent selector removes the default highlight drawn behind pressed grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new STBGridAdapter(context, fragment);
		gridView.setAdapter(adapter);
		popupWindow=new PopupWindow(contentView,width,height);
		popupWindow.setFocusable(true);
		// Focusable together with outside-touchable lets a touch outside the window dismiss it
		// instead of reaching the views below.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.stb_dialog_bg));
		show();
	}
	public void show(){
		int[] xy=new int[2];
		anchorView.getLocationOnScreen(xy);
		// Positions the popup with no gravity, at the anchor's screen x and at its screen y plus
		// the DIMEN_110PX dimension, so it opens just below the anchor's top edge.
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0], xy[1]+(int)context.getResources().getDimension(R.dimen.DIMEN_110PX));
	}
}
