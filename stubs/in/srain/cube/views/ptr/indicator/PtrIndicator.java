/* Stand-in for the in.srain pull-to-refresh library (see PtrFrameLayout): the pull distance; k() now, j() before. */
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
  private int current, last;

  public void setCurrentPos(int pos) {
    last = current;
    current = pos;
  }

  public int k() { return current; }

  public int j() { return last; }
}
