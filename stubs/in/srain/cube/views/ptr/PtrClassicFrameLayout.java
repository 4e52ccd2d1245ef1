/* Stand-in for the in.srain pull-to-refresh library (see PtrFrameLayout): the classic-header variant. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
  public PtrClassicFrameLayout(Context context) {
    super(context);
  }

  public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
