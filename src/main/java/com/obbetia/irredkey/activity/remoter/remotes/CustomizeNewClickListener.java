/*
 * Routes clicks on the new custom remote screen. The start button saves the new brand and the type
 * field opens the type selector. Any other view is ignored.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.View;

import com.zcl.zredkey.R;

class CustomizeNewClickListener implements android.view.View.OnClickListener {
    final CustomizeFragmentNew fragment;

    CustomizeNewClickListener(CustomizeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_start:
                fragment.saveNewBrand();
                break;
            case R.id.editText_type:
                fragment.showTypeSelector();
                break;
            default:
                break;
        }
    }
}
