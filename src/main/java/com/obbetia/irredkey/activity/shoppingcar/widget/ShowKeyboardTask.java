/*
 * CountAddSubtractView posts this 500 ms after it focuses its EditText. It asks the input method
 * manager to show the soft keyboard for that field, with no flags.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final CountAddSubtractView view;

    ShowKeyboardTask(CountAddSubtractView view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view.countEdit, 0);
    }
}
