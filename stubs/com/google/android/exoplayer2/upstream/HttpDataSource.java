/* Stand-in for ExoPlayer's HTTP data source (not served): its factory type b, as the app names it. */
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends d {
    interface b extends d.a_2 {
    }
}
