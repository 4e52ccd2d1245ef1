/*
 * Checks the custom brand name when the confirm button is tapped, then hides the soft keyboard.
 * This listener saves nothing itself.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CustomizeConfirmClickListener implements android.view.View.OnClickListener {
    final CustomizeFragment fragment;

    CustomizeConfirmClickListener(CustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // A name counts as missing if it is empty or still equal to the str_custom_brand
        // placeholder text. In that case a toast is shown and the method returns before the
        // keyboard is hidden.
        if (TextUtils.isEmpty(fragment.brandEditText.getText().toString())
                || fragment.brandEditText.getText().toString()
                        .equals(fragment.getString(R.string.str_custom_brand))) {
            ToastUtils.showGlobalShort(R.string.brand_name_empty);
            return;
        }

        // peekDecorView can return null when the window has no decor view yet. Then there is no
        // window token to hide the keyboard from, and the step is skipped.
        View view = fragment.getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManger = (InputMethodManager) fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
