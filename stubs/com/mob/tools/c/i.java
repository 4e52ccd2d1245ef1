/* Stand-in for mob.com's tools (see com.mob.tools.a_2): resource lookup by name, shrunk name i. */
package com.mob.tools.c;

import android.content.Context;

public class i {
  /** The id of the app's string resource of that name (0 when there is none). */
  public static int b(Context context, String name) {
    return context.getResources().getIdentifier(name, "string", context.getPackageName());
  }
}
