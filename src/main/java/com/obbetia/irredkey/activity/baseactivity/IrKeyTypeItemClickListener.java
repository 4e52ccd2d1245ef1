/*
 * Applies the IR key type picked from a list dialog. The row position chooses a type, which is
 * forced onto the device manager's transmit base and recorded through IrKeyTypeHelper. The dialog
 * field in BaseActivity is then dismissed and cleared.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.view.View;
import android.widget.AdapterView;

import com.quaritra.iot.Managers;
import com.obbetia.common.IrKeyTypeHelper;

// package-private
class IrKeyTypeItemClickListener implements AdapterView.OnItemClickListener {

    private final BaseActivity activity;

    IrKeyTypeItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only rows 0 (Kiwik) and 1 (SkyNoLean) are handled. Any other position does nothing and
        // leaves the dialog open.
        switch (position) {
            case 0:
                activity.mDeviceManager.getTransmitBase().forceSetIrKeyType(Managers.IrKeyType.Kiwik);
                IrKeyTypeHelper.onKiwikSelected(activity.getApplicationContext());
                if (activity.mIrKeyTypeDialog != null) {
                    activity.mIrKeyTypeDialog.dismiss();
                    activity.mIrKeyTypeDialog = null;
                }
                break;
            case 1:
                activity.mDeviceManager.getTransmitBase().forceSetIrKeyType(Managers.IrKeyType.SkyNoLean);
                IrKeyTypeHelper.onSkyNoLeanSelected(activity.getApplicationContext());
                if (activity.mIrKeyTypeDialog != null) {
                    activity.mIrKeyTypeDialog.dismiss();
                    activity.mIrKeyTypeDialog = null;
                }
                // The sound setting guide opens only after the key-type dialog has been closed,
                // and only for brands that need it. Choosing Kiwik never opens it.
                if (activity.isBrandNeedSoundSetting()) {
                    activity.showSoundSettingGuide();
                }
                break;
        }
    }
}
