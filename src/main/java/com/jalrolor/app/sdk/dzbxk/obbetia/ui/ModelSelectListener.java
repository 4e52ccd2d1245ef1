/*
 * Writes the spinner choice into the create activity's bill.type, taking the name from typeNames
 * at the selected position, so typeNames must match the spinner's item order.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.view.View;
import android.widget.AdapterView;

class ModelSelectListener implements AdapterView.OnItemSelectedListener {
	final ObbetiaCreateBxkActivity activity;
	ModelSelectListener(ObbetiaCreateBxkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.bill.type = activity.typeNames[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
