/* Stand-in for ExoPlayer's HTTP data source factory (not served): keeps the user agent and meter. */
package com.google.android.exoplayer2.upstream;

public class m implements HttpDataSource.b {
    public final String userAgent;
    public final h bandwidthMeter;

    public m(String userAgent, h bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
