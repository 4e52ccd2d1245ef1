/*
 * Handles taps on the air-conditioner remote's buttons. Each button picks a statistics ID, gets
 * the next IR code for that button from the fragment, records the tap and sends the code. It then
 * refreshes the AC notification. The wind-speed, mode and swing buttons step through an order
 * array with an index stored on the fragment, by calling findNextKeyCode. The power button takes
 * its code straight from keyCodeSet.nextB and then calls syncButtonIndexes. No button does
 * anything until the fragment's keyCodeSet is loaded.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.View;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.zcl.zredkey.R;

class ACClickListener implements android.view.View.OnClickListener {
    final ACFragment fragment;

    ACClickListener(ACFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ACFragment.KeyCodeResult result = null;
        // The 3004 start value is always replaced by a case below. An unrecognised view sets -1,
        // which turns off statistics for that tap.
        int statisticsID = 3004;
        
        // Without a code set no lookup can succeed, so the tap is dropped before any tracking or
        // statistics.
        if (fragment.keyCodeSet == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.imageView_windspeed:
                statisticsID = 3005;
                result = fragment.findNextKeyCode(statisticsID, fragment.speedOrder,
                        fragment.speedIndex);
                // The index moves only when a code was found, so a failed lookup leaves that
                // button's cycle where it was.
                if (result != null) {
                    fragment.speedIndex = result.index;
                }
                
                EventTracker.trackCodesendAc(fragment.getActivity(), "风速");
                break;
            case R.id.imageView_mode:
                statisticsID = 3002;
                result = fragment.findNextKeyCode(statisticsID, fragment.modeOrder, fragment.modeIndex);
                if (result != null) {
                    fragment.modeIndex = result.index;
                }
                
                EventTracker.trackCodesendAc(fragment.getActivity(), "模式");
                break;
            case R.id.imageView_direction:
                statisticsID = 3004;
                result = fragment.findNextKeyCode(statisticsID, fragment.swingOrder, fragment.swingIndex);
                if (result != null) {
                    fragment.swingIndex = result.index;
                }
                
                EventTracker.trackCodesendAc(fragment.getActivity(), "摆风");
                break;
            case R.id.imageView_ac_switch_bg:
                statisticsID = 3001;

                // The power key sends and refreshes inside this case and leaves result null. The
                // shared send at the end therefore does not fire a second time.
                short[] codes = fragment.keyCodeSet.nextB(statisticsID, 1);
                if (codes != null) {
                    fragment.sendIRCode(codes, fragment.remoter.getFreq());
                    fragment.syncButtonIndexes();

                    fragment.getWorkingRemoter();
                    RemoteNotification.getInstance().refreshAcNotification();
                }
                
                EventTracker.trackCodesendAc(fragment.getActivity(), "开关");
                break;
            default:
                statisticsID = -1;
                break;
        }

        // Only the default branch yields -1, so taps on unrecognised views record no statistics
        // event.
        if (statisticsID != -1) {
            ThirdStatistic.countEvent(StatID.FunctionClick, new String[] { "按键ID", String.valueOf(statisticsID),
                    "类型ID", String.valueOf(fragment.remoter.getTypeId()) });
        }
        // Only the wind-speed, mode and swing cases can set result. A lookup that found nothing,
        // or a result without codes, sends nothing.
        if (result != null && result.codes != null) {
            fragment.sendIRCode(result.codes, fragment.remoter.getFreq());
            fragment.getWorkingRemoter();
            RemoteNotification.getInstance().refreshAcNotification();
        }
    }
}
