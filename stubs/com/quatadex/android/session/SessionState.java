package com.quatadex.android.session;

import android.content.Context;

import com.quatadex.android.common.CycleSelection;

/** Stand-in for the beta-test SDK's session state (not served): the current selection and where it is saved. */
public class SessionState {
    private final CycleSelection selection = new CycleSelection();
    private final SelectionStore selectionStore;

    public SessionState(Context context) {
        selectionStore = new SelectionStore(context);
    }

    public CycleSelection getSelection() {
        return selection;
    }

    public SelectionStore getSelectionStore() {
        return selectionStore;
    }
}
