/*
 * Fragment that inflates a layout and shows the "arg" string from its arguments in one text view.
 */
package com.obbetia.irredkey.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class ItemFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        // Arguments must be set before the view is created; a null Bundle would throw here.
        textView.setText(getArguments().getString("arg"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
