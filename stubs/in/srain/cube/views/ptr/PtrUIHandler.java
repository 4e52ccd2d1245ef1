/*
 * Stand-in for the in.srain pull-to-refresh library (see PtrFrameLayout): a header that follows the
 * refresh, under the shrunk names its caller uses: a reset, b prepare, c begin, d complete.
 */
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {
  void a(PtrFrameLayout frame);

  void b(PtrFrameLayout frame);

  void c(PtrFrameLayout frame);

  void d(PtrFrameLayout frame);

  void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
