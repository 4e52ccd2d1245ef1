/* Stand-in for the youth Banner library (see Banner), shrunk name: the slide click listener. */
package com.youth.banner.a;

public interface b {
  void OnBannerClick(int position);
}
