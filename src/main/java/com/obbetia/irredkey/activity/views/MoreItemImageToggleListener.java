/*
 * Relays a switch's on/off change to the listener held by the image-toggle item, passing only the
 * new state and dropping the switch reference.
 */
package com.obbetia.irredkey.activity.views;

class MoreItemImageToggleListener implements com.obbetia.irredkey.activity.views.WiperSwitch.OnSwitchChangedListener {

    MoreItemViewImageToggle toggle;

    MoreItemImageToggleListener(MoreItemViewImageToggle toggle) {
        this.toggle = toggle;
    }
    @Override
    public void onSwitchChanged(WiperSwitch wiperSwitch, boolean bool) {
        toggle.listener.onChanged(bool);
    }
}
