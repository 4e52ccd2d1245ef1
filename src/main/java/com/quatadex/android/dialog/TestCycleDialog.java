/*
 * Test cycle picker overlay. show looks up its views, sets the version label and binds the select
 * button. It then shows the list page when cycles were given, or the manual entry page when they
 * were not. List taps go to CycleItemClickListener and the select button to SubmitClickListener,
 * which reads manualEdit; both dismiss this dialog. Any back key event saves a TestCycle built
 * from -1 and an empty name as the session selection before normal key handling runs.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.R;
import com.quatadex.android.common.AppInfo2;
import com.quatadex.android.common.CycleSelection;
import com.quatadex.android.session.SessionState;
import com.quatadex.android.session.TestCycle;
import com.quatadex.android.ui.CycleListAdapter;

import java.util.List;

@SuppressLint("ViewConstructor")
public class TestCycleDialog extends OverlayDialog {
    /**
     * Also used by SubmitClickListener as its log tag.
     */
    final static String tag = TestCycleDialog.class.getSimpleName();
    final private List cycles;
    /**
     * Package-private so SubmitClickListener can read the typed cycle number.
     */
    EditText manualEdit;
    private boolean hasCycles;
    private ViewFlipper flipper;
    private ListView usersList;
    private Button selectCycleButton;

    private final View.OnClickListener submitListener = new SubmitClickListener(this);
    private final AdapterView.OnItemClickListener itemListener = new CycleItemClickListener(this);
    AppInfo2 appInfoProvider;
    private TextView versionView;

    public TestCycleDialog(Context context, List cycles) {
        super(context, R.layout.quatadex_testcycles);
        this.cycles = cycles;

    }

    private void refreshVersionLabel() {
        setVersionText();

    }

    private void setVersionText() {
        String versionText = getContext().getString(R.string.quatadex_login_app_version, appInfoProvider.getAppVersion().getVersionName(), appInfoProvider.getAppVersion().getVersionCode());

        versionView.setText(versionText);
    }

    private void bindSelectButton() {
        selectCycleButton.setOnClickListener(submitListener);

    }


    @Override
    public void show() {
        super.show();
        // A null list and an empty list both count as no cycles. Child 0 is the list page and
        // child 1 is the manual entry page.
        hasCycles = cycles != null && cycles.size() != 0;
        flipper = (ViewFlipper) findViewById(R.id.quatadex_test_cycles_layouts_flipper);
        usersList = (ListView) findViewById(R.id.quatadex_testcycles_users_list);
        versionView = (TextView) findViewById(R.id.quatadex_login_app_version);
        manualEdit = (EditText) findViewById(R.id.quatadex_test_cycles_manual_edit);
        selectCycleButton = (Button) findViewById(R.id.quatadex_test_cycles_select_cycle_btn);

        refreshVersionLabel();
        bindSelectButton();

        if (hasCycles) {
            CycleListAdapter usersAdapter = new CycleListAdapter(getContext(), cycles);
            usersList.setAdapter(usersAdapter);
            usersList.setOnItemClickListener(itemListener);
            flipper.setDisplayedChild(0);
        } else {
            flipper.setDisplayedChild(1);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of one back press run this block. The base dispatch then
        // calls onBack on the up event, which dismisses when dismissOnBack is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SessionState state = QuataDexRuntime.sessionManager.getSessionState();
            CycleSelection selection = state.getSelection();
            TestCycle cycle = new TestCycle(-1, "");
            selection.setCycle(cycle);
            state.getSelectionStore().save(selection);
        }

        return super.dispatchKeyEvent(event);
    }

}
