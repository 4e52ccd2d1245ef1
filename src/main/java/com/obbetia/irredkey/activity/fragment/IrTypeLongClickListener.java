/*
 * Shows the infrared head model reported by the SDK's transmit base in a message when the bound
 * tab is long-pressed, or a failure message when the SDK returns no type.
 */
package com.obbetia.irredkey.activity.fragment;

import android.view.View;

import com.quaritra.iot.Managers;
import com.quaritra.iot.api.simple.IOTSDK;
import com.obbetia.utils.UIHelper;

/**
 * Tab标签栏的长按监听实现，获取红外头型号并显示
 */
class IrTypeLongClickListener implements View.OnLongClickListener {
    final NewTabFragment fragment;

    IrTypeLongClickListener(NewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        String msg = "";
        Managers.IrKeyType type = IOTSDK.getCtrlDeviceManager().getTransmitBase().getIrKeyType();
        if (type != null) {
            msg = "红外头型号：" + type.toString();
        } else {
            msg = "获取失败";
        }
        UIHelper.showMessage(this.fragment.getActivity(), msg);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
