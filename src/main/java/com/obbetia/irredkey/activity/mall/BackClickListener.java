/*
 * Closes the hosting activity when the back view in the mall fragment is clicked.
 */
package com.obbetia.irredkey.activity.mall;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FragmentMall fragment;
	BackClickListener (FragmentMall fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
	
}
