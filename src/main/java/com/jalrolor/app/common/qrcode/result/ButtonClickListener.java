/*
 * Binds a fixed button index to a ResultHandler, so a click calls handleButtonPress with the
 * position assigned when the listener was built.
 */
package com.jalrolor.app.common.qrcode.result;

import android.view.View;

/**
 * Forwards button clicks to a {@link ResultHandler} for processing.
 */
public final class ButtonClickListener implements View.OnClickListener {
  
  private final ResultHandler handler;
  /**
   * 0-based position matching the handler's button labels; it is not range-checked here.
   */
  private final int buttonIndex;

  public ButtonClickListener(ResultHandler handler, int buttonIndex) {
    this.handler = handler;
    this.buttonIndex = buttonIndex;
  }

  @Override
  public void onClick(View view) {
    handler.handleButtonPress(buttonIndex);
  }
  
}
