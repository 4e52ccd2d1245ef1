/* Stand-in for the in.srain pull-to-refresh library (see PtrFrameLayout): whether and how to refresh. */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
  boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

  void onRefreshBegin(PtrFrameLayout frame);
}
