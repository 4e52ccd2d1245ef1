/*
 * Raw ValueCallback adapter: onReceiveValue casts each value to String and passes it to
 * handleValue, so every value must be a string or null.
 */
package com.obbetia.irredkey.activity;

import android.webkit.ValueCallback;

class CreditValueCallback implements ValueCallback {

    private final CreditActivity activity;

    CreditValueCallback(CreditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceiveValue(Object value) {
        handleValue((String) value);
    }

    public void handleValue(String value) {
    }
}
