/*
 * Decides from the time since f.j() whether a check passes, and stores in i the value b() returns.
 * The singleton loads threshold g and window h from a dg.a reader on first build, and a(dg.a) can
 * reload them. e.g() or f.a() being true vetoes the check.
 */
package u.aly;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class h implements ef {
    private long i = 0;
    private long j = 0;
    private com.umeng.analytics.h e = null;
    private b f = null;
    private Context k = null;

    /**
     * 1,296,000,000 ms, the default for g; b below is 129,600,000 ms.
     */
    private final long a = 12 * 2 * 1000 * 60 * 60 * 3 * 5;

    private final long b = 12 * 1000 * 60 * 60 * 3;

    private final int c = 30 * 60 * 1000;

    private final int d = 10 * 1000;
    private int h = d;

    private static h l = null;

    synchronized public static h a(Context context, b state) {
        if (l == null) {
            l = new h(context, state);
            dg manager = dg.a(context);
            dg.a reader = manager.b();
            l.a(reader);
        }
        return l;
    }

    private h(Context context, b state) {
        this.k = context;
        this.e = com.umeng.analytics.h.a(context);
        this.f = state;
    }

    public boolean a() {
        boolean passed = false;
        // A veto returns before i is touched, so b() keeps its previous value.
        if (e.g() || f.a()) {
            return false;
        }
        long now = System.currentTimeMillis();
        long inactive = now - f.j();
        // Tested before b, so if g is set below b the second branch can never run. With defaults,
        // 40 hours (144,000,000 ms) takes the second branch and sets i to 0.
        if (inactive > g) {
            String appKey = bt.a(k);
            this.i = com.umeng.analytics.b.a(h, appKey);
            this.j = inactive;
            passed = true;
        } else if (inactive > b) {
            this.i = 0;
            this.j = inactive;
            passed = true;
        }

        return passed;
    }

    public long b() {
        return i;
    }

    private long g = a;

    @Override
    public void a(dg.a reader) {
        g = reader.a(a);
        int alt = reader.b(0);
        // With 0 from the reader, AnalyticsConfig.sLatentWindow is used only inside (0, 1,800,000]
        // ms, else 10,000 ms; a nonzero reader value is used as given.
        if (0 == alt) {
            if (AnalyticsConfig.sLatentWindow > 0 && AnalyticsConfig.sLatentWindow <= c) {
                this.h = AnalyticsConfig.sLatentWindow;
            } else {
                this.h = d;
            }
        } else {
            this.h = alt;
        }
    }

}
