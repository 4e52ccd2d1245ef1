/*
 * Handler that keeps a key repeating for IRRemoteSender. Each message 2 sends the remoter's next
 * code through transmit and posts an identical message after the same interval, until stopRepeat
 * removes it.
 */
package com.obbetia.irredkey.helper;

import android.os.Handler;
import android.os.Message;

import com.quaritra.iot.data.DeviceRemoter;

class RepeatHandler extends Handler {

    final IRRemoteSender owner;

    RepeatHandler(IRRemoteSender owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 2:
                DeviceRemoter remoter = (DeviceRemoter) msg.obj;
                int keyCode = msg.arg1;
                int interval = msg.arg2;
                short[] codes = remoter.next(keyCode);
                owner.transmit(codes, remoter.getFreq());

                // A fresh message is built because the Looper recycles msg after dispatch.
                Message message = owner.handler.obtainMessage(2);
                message.arg1 = msg.arg1;
                message.arg2 = msg.arg2;
                message.obj = msg.obj;
                owner.handler.sendMessageDelayed(message, interval);

                break;

            default:
                break;
        }
    }
}
