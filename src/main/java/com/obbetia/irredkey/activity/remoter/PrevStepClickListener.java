/*
 * Click handler for the previous step of the code-set flow. It first brings the next-step tab back
 * to its normal state, then moves the remoter adapter back one code set unless it is already at
 * the first.
 */
package com.obbetia.irredkey.activity.remoter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

class PrevStepClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    PrevStepClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("FragmentRemote", "mBtnPreListener onClick");
        // At the last set the flow is marked ended again; otherwise the next tab gets the plain
        // next label and the tab_selectdown icon.
        if (remote.remoterAdapter.isLast()) {
            remote.setLearnEnd();
        } else {
            remote.learnNextTab.setText(R.string.str_learn_next);
            
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first to
            // a DIMEN_90PX square.
            Drawable drawable = remote.getResources().getDrawable(R.drawable.tab_selectdown);
            drawable.setBounds(0, 0, (int) remote.getActivity().getResources().getDimension(R.dimen.DIMEN_90PX), (int) remote.getActivity().getResources().getDimension(R.dimen.DIMEN_90PX));            
            remote.learnNextTab.setCompoundDrawables(null, drawable, null, null);
        }

        if (!remote.remoterAdapter.isFirst()) {
            DebugLog.debug("FragmentRemote", "mBtnPreListener onClick, is not first");
            // switchCodeSet runs only when switchPrev reports that the move happened; it is passed
            // 1 here, where the next-step handler passes 0.
            if (remote.remoterAdapter.switchPrev()) {
                DebugLog.debug("FragmentRemote", "mBtnPreListener,onClick");
                remote.switchCodeSet(1);
            }
        }
    }
}
