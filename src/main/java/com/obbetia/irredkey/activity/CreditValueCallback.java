package com.obbetia.irredkey.activity;

import android.webkit.ValueCallback;

class CreditValueCallback implements ValueCallback {

    private final CreditActivity activity;

    CreditValueCallback(CreditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceiveValue(Object o) {
        // Values are cast to String; any other type throws ClassCastException.
        handleValue((String) o);
    }

    public void handleValue(String str) {
    }
}
