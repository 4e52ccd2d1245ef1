/*
 * Click listener whose handler ignores every click; the tips view it stores is never read here.
 */
package com.obbetia.irredkey.activity.views;

import android.view.View;

/**
 * 空响应，不做任何处理
 *
 */
class LoadTipsNoopClickListener implements View.OnClickListener {

    LoadTipsView view;

    LoadTipsNoopClickListener(LoadTipsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

}
