/* Stand-in for ExoPlayer's default data source factory (not served): wraps the HTTP factory. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class k implements d.a_2 {
    public final Context context;
    public final h bandwidthMeter;
    public final d.a_2 baseFactory;

    public k(Context context, h bandwidthMeter, d.a_2 baseFactory) {
        this.context = context.getApplicationContext();
        this.bandwidthMeter = bandwidthMeter;
        this.baseFactory = baseFactory;
    }
}
