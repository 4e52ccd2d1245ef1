/*
 * Forwards taps on the address row to its AddressLayout, which checks location permission before
 * opening the picker.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.view.View;

class AddressClickListener implements View.OnClickListener {
  final AddressLayout owner;

  AddressClickListener(AddressLayout owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.checkPermissionAndOpen();
  }
}
