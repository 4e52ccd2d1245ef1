/*
 * Handles a pick from the type list popup. It closes the popup, stores the chosen type code on the
 * fragment and shows the chosen name in the type field.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zcl.zredkey.R;

class CustomizeTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * codes and names are parallel arrays indexed by list position, so each must have an entry for
     * every list row.
     */
    final int[] codes;
    final PopupWindow window;
    final CustomizeFragmentNew fragment;
    final String[] names;

    CustomizeTypeItemClickListener(CustomizeFragmentNew fragment, PopupWindow window, int[] codes,
            String[] names) {
        this.fragment = fragment;
        this.window = window;
        this.codes = codes;
        this.names = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        // For example, position 2 sets typeId to codes[2] and the field text to the
        // str_custom_type prefix followed by names[2].
        fragment.typeId = codes[position];
        fragment.typeEditText.setText(fragment.getString(R.string.str_custom_type) + names[position]);
    }
}
