/*
 * Handles a tap on a row of the test cycle list. The adapter's item at the tapped position becomes
 * the session's selected cycle, the selection is saved through the selection store, and the
 * TestCycleDialog is dismissed.
 */
package com.quatadex.android.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.session.TestCycle;

class CycleItemClickListener implements AdapterView.OnItemClickListener {
    final TestCycleDialog dialog;

    CycleItemClickListener(TestCycleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id){
        TestCycle cycle = (TestCycle) adapterview.getAdapter().getItem(position);
        // A null item leaves the selection unchanged and the dialog open.
        if(cycle!=null){
            QuataDexRuntime.sessionManager.getSessionState().getSelection().setCycle(cycle);
            QuataDexRuntime.sessionManager.getSessionState().getSelectionStore().save(QuataDexRuntime.sessionManager.getSessionState().getSelection());
            dialog.dismiss();
        }

    }
}
