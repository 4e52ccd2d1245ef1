/*
 * Builds the custom-remote form. It inflates a layout with a type field, a brand field and a start
 * button, and fills the type field from a string resource. It keeps the soft keyboard hidden.
 * Clicks on the button and touches on the brand field go to listener objects, each of which is
 * given this fragment.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zcl.zredkey.R;

public class CustomizeFragment extends Fragment {
	private Button startButton;
	/**
	 * typeEditText and brandEditText are package-private, so the listener classes constructed with
	 * this fragment can reach them through it.
	 */
	EditText typeEditText;
	EditText brandEditText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle  args = getArguments();
		if (args != null) {
			// titlebar arguments are read, their values are not used here
			args.getInt("obbetia.bundle_key_titlebar_type");
			args.getString("obbetia.bundle_key_titlebar_name");
		}
		
		View rootView = inflater.inflate(R.layout.fragment_customize, container, false);
		typeEditText = (EditText) rootView.findViewById(R.id.editText_type);
		brandEditText = (EditText) rootView.findViewById(R.id.editText_brand);
		startButton = (Button) rootView.findViewById(R.id.button_start);

		typeEditText.setText(getString(R.string.str_custom_type));
		// This changes the input mode of the whole host window, not just this view, so it stays in
		// effect for other content shown in the same Activity.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		startButton.setOnClickListener(new CustomizeConfirmClickListener(this));
		brandEditText.setOnTouchListener(new CustomizeBrandTouchListener(this));
		
		return rootView;
	}
}
