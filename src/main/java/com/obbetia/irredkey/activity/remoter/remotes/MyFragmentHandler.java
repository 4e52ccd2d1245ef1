/*
 * Handles a remote fragment's messages on its handler thread, covering repeated IR sending,
 * learning results and a blinking indicator. Message 2 sends one code and then posts a copy of
 * itself again. Messages 16, 17 and 18 end a learning session as timeout, failure or success.
 * Message 1 flips the indicator each time it arrives. The handler reads and writes the fragment's
 * count, functionButton, tagImage and msgHandler fields directly. After every message it recentres
 * the tag image.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class MyFragmentHandler extends Handler {
    final MyFragment fragment;

    MyFragmentHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // continuous sending: send once, then reschedule the same message after arg2 ms
                DeviceRemoter remoter = (DeviceRemoter) msg.obj;
                int keyval = msg.arg1;
                int sleep = msg.arg2;

                // The code for each repeat comes from the remoter in msg.obj, and the carrier
                // frequency comes from the same remoter.
                final short[] mCodes = remoter.next(keyval);
                fragment.sendIRCode(mCodes, remoter.getFreq());

                // A new message is built because the one being handled is recycled once
                // handleMessage returns. This case never stops the loop itself. The loop ends only
                // when pending what=2 messages are removed from msgHandler.
                Message msgSendCode = fragment.msgHandler
                        .obtainMessage(2);
                msgSendCode.arg1 = msg.arg1;
                msgSendCode.arg2 = msg.arg2;
                msgSendCode.obj = msg.obj;
                // For example, arg2 = 200 sends about every 200 ms, plus the time each send takes.
                fragment.msgHandler.sendMessageDelayed(msgSendCode, sleep);
                break;
            // Learning failed: stopTimer, a toast, button state 1 and the learn_fail tag.
            case 17:
                fragment.stopTimer();
                // The toast is shown only while the fragment is attached, since getActivity can be
                // null after it is detached.
                if (fragment.isAdded()) {
                    UIHelper.showMessage(fragment.getActivity(), R.string.learn_failure);
                }
                if (fragment.functionButton != null) {
                    fragment.functionButton.setState(1);
                }
                if (fragment.tagImage != null) {
                    fragment.tagImage.setTagResID(R.drawable.learn_fail);
                }
                break;
            // Learning succeeded: button state 2 and the learn_finish tag.
            case 18:
                fragment.stopTimer();
                if (fragment.isAdded()) {
                    UIHelper.showMessage(fragment.getActivity(), R.string.learn_success);
                }
                
                if (fragment.functionButton != null) {
                    fragment.functionButton.setState(2);
                }
                if (fragment.tagImage != null) {
                    fragment.tagImage.setTagResID(R.drawable.learn_finish);
                }
                break;
            // A timeout gets the same button state and tag as a failure. Only the toast text
            // differs.
            case 16:
                fragment.stopTimer();
                if (fragment.isAdded()) {
                    UIHelper.showMessage(fragment.getActivity(), R.string.learn_timeout);
                }
                
                if (fragment.functionButton != null) {
                    fragment.functionButton.setState(1);
                }
                if (fragment.tagImage != null) {
                    fragment.tagImage.setTagResID(R.drawable.learn_fail);
                }
                
                break;
            // count alternates between 0 and 1. From 0 the indicator shows on (state 3) and count
            // becomes 1. From 1 it shows off (state 4) and count returns to 0. So three messages
            // in a row give on, off, on.
            case 1:
                // toggles the indicator light between on and off
                if (fragment.count == 1) {
                    fragment.count = 0;
                    if (fragment.functionButton != null) {
                        fragment.functionButton.setState(4);
                    }

                    if (fragment.tagImage != null) {
                        fragment.tagImage.setTagResID(R.drawable.ir_light_off);
                    }
                } else {
                    if (fragment.functionButton != null) {
                        fragment.functionButton.setState(3);
                    }

                    if (fragment.tagImage != null) {
                        fragment.tagImage.setTagResID(R.drawable.ir_light_on);
                    }

                    fragment.count++;
                }
                
                break;
            default:
                break;
        }

        // This runs for every message, including unrecognised ones.
        if (fragment.tagImage != null) {
            fragment.tagImage.setTagLocation(Gravity.CENTER);
        }
    }
}
