/* Stand-in for ExoPlayer's data source (not served): its factory type a_2, as the app names it. */
package com.google.android.exoplayer2.upstream;

public interface d {
    interface a_2 {
    }
}
