/*
 * Turns a tap on a keyboard grid cell into a learn-or-send call on the owning KeyboardFragment,
 * using the cell's numeric key label as the key code and passing the cell's name view along.
 */
package com.obbetia.irredkey.activity.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * 键盘视图单个按键点击事件的响应
 */
class KeyItemClickListener implements AdapterView.OnItemClickListener {
    final KeyboardFragment fragment;

    KeyItemClickListener(KeyboardFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(this.fragment.tag, "onItemClick...pos: " + position + ", id: " + id);

        TextView keyTv = (TextView) view.findViewById(R.id.tv_key);
        // Cells without a tv_key view are ignored, so no call is made for them.
        if (keyTv != null) {
            String key = keyTv.getText().toString();
            // The key label must be an integer string, or parseInt throws NumberFormatException.
            // Every key goes to remoter.
            this.fragment.learnOrSendIR(this.fragment.remoter, Integer.parseInt(key),
                    view.findViewById(R.id.tv_key_name));

        }
    }
}
