/*
 * Shows one add button and reports its clicks to the host activity. onAttach stores the activity
 * as the listener, or throws if the activity does not implement OnRemoteAddListener. onDetach
 * clears the listener, so clicks reach the activity only while the fragment is attached.
 */
package com.obbetia.irredkey.activity.fragment.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.irredkey.base.BaseFragment;
import com.zcl.zredkey.R;

public class RemoteAddFragment extends BaseFragment {
	OnRemoteAddListener listener;
	
	public interface OnRemoteAddListener {
		void onRemoteAddClicked();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_add, container, false);
		TextView btn = (TextView) view.findViewById(R.id.add_button);
		// The handler keeps this fragment and reads its listener field at click time, so it always
		// uses the value that onAttach stored.
		btn.setOnClickListener(new AddButtonClickListener(this));
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof OnRemoteAddListener){
			listener = (OnRemoteAddListener)activity;
		}else{
			throw new IllegalThreadStateException("Activity 必须实现该Fragment的RemoteAddCallback接口!");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
}
