/* Stand-in for ExoPlayer's bandwidth meter (not served), under the shrunk name the app uses. */
package com.google.android.exoplayer2.upstream;

public class h {
}
