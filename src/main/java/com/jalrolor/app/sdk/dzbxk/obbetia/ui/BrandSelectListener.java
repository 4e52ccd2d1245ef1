/*
 * Copies the brand picked in a spinner into the create activity's bill, looking the name up by
 * position in brandNames.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.view.View;
import android.widget.AdapterView;

class BrandSelectListener implements AdapterView.OnItemSelectedListener {
	final ObbetiaCreateBxkActivity activity;
	BrandSelectListener(ObbetiaCreateBxkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// brandNames must be in the same order as the spinner's items, and selecting nothing
		// leaves bill.brand as it was.
		activity.bill.brand = activity.brandNames[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
