/*
 * Handles the select button on TestCycleDialog's manual entry page. The text field's contents,
 * parsed as an integer, become the id of a new TestCycle with an empty name. That cycle is set as
 * the session selection, saved, and the dialog closes.
 */
package com.quatadex.android.dialog;

import android.view.View;
import android.widget.Toast;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.log.Logger;
import com.quatadex.android.session.TestCycle;

class SubmitClickListener implements View.OnClickListener {
    final TestCycleDialog dialog;

    SubmitClickListener(TestCycleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        Logger.info(TestCycleDialog.tag, "Select button tapped");
        try{
            // throws on non-numeric input, handled below
            Integer.parseInt(dialog.manualEdit.getText().toString());

            QuataDexRuntime.sessionManager.getSessionState().getSelection().setCycle(new TestCycle(Integer.parseInt(dialog.manualEdit.getText().toString()),""));
            QuataDexRuntime.sessionManager.getSessionState().getSelectionStore().save(QuataDexRuntime.sessionManager.getSessionState().getSelection());

            dialog.dismiss();
        }catch (Exception e){
            Toast.makeText(dialog.getContext(), "please select test cycle", Toast.LENGTH_SHORT).show();
        }



    }
}
