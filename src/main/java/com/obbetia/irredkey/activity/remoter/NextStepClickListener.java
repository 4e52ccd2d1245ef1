/*
 * Click handler for the next step in FragmentRemote's code-set flow, branching on learnState. A
 * value of 1 opens LearnActivity unless the adapter's type id is 3, and 2 opens
 * CantControlActivity. Any other value moves the remoter adapter on to its next code set. That
 * move downloads the next set when it is not yet present; otherwise it switches to it, then either
 * ends the flow or pre-downloads the set after it.
 */
package com.obbetia.irredkey.activity.remoter;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.CantControlActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class NextStepClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    NextStepClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick");

        // The previous-step tab is made visible on every click, whichever branch runs below.
        remote.learnPreTab.setVisibility(View.VISIBLE);

        if (remote.learnState == 1) {
            DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick, 码值学习");
            
            // type 3 is the air conditioner, which cannot learn codes
            if (remote.remoterAdapter.getTypeId() != 3) {
                DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick, 码值学习,Jump to LearnActivity");
                
                Intent intent = new Intent(remote.getActivity(), LearnActivity.class);
                remote.startActivity(intent);
            } else {
                DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick, 码值学习,空调不支持");
                UIHelper.showMessage(remote.getActivity(), R.string.ac_not_surpport_self_learn);
            }
        } else if (remote.learnState == 2) {
            DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick, 码值反馈");
            Intent intent = new Intent(remote.getActivity(), CantControlActivity.class);
            remote.startActivity(intent);
        } else {
            DebugLog.debug("FragmentRemote", "index: " + remote.remoterAdapter.getCodeSetIndex());
            if (!remote.remoterAdapter.isLast()) {
                DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick, mAdptRemoter.isLast() is false");
                // When the next code set is not present yet, this click only starts its download
                // and does not switch to it.
                if (!remote.remoterAdapter.isNextExist()) {
                    DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick, mAdptRemoter.isNextExist() is false");
                    remote.downloadCodeSet(remote.remoterAdapter.getNextCodeSetId());
                } else if (remote.remoterAdapter.switchNext()) {
                    DebugLog.debug("FragmentRemote", "mBtnNextListener,onClick,switchNext");                   
                    remote.switchCodeSet(0);
                    
                    // The new current set decides what follows: if it is the last one the flow
                    // ends, otherwise the set after it is fetched ahead through
                    // preDownloadCodeSet.
                    if (remote.remoterAdapter.isLast()) {
                        remote.setLearnEnd();
                    } else {
                        remote.preDownloadCodeSet(remote.remoterAdapter.getNextCodeSetId());
                    }
                }
            } else {
                // At the last code set there is no next one, so the flow is only marked ended.
                remote.setLearnEnd();
            }
        }
    }

}
