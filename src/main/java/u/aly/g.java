/*
 * Holds one shared mode, 0 to 3, taken from a dg.a reader's a(0) when the singleton is built, and
 * again on each a(dg.a) call. The mode decides how a(Context, bp) rewrites a bp and which interval
 * a() reports; b() is true for any nonzero mode.
 */
package u.aly;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class g implements ef {
    private final long b = 60 * 1000;
    private static g c = null;

    private int a = 0;

    /**
     * Synchronized, so only one instance is ever created; later calls ignore their context and
     * return it.
     */
    synchronized public static g a(Context context) {
        if (c == null) {
            c = new g();
            dg manager = dg.a(context);
            dg.a reader = manager.b();
            int mode = reader.a(0);
            c.a(mode);

        }
        return c;
    }

    public boolean b() {
        return a != 0x0;
    }

    public bp a(Context context, bp data) {
        if (null == data)
            return null;

        // Mode 1 passes null to data.a; mode 2 also replaces data.b with a one-element list from
        // b(context); mode 3 passes null to both; mode 0 returns data unchanged.
        if (a == 1) {
            data.a((List) null);
        } else if (a == 2) {
            data.b(Arrays.asList(new bn[]{b(context)}));
            data.a((List) null);
        } else if (a == 3) {
            data.b((List) null);
            data.a((List) null);
        }
        return data;
    }

    /**
     * Builds a one-minute window: start now, end now plus 60,000 ms, length 60,000 ms.
     */
    public bn b(Context context) {
        long current = System.currentTimeMillis();
        bn day = new bn();
        day.a(ej.g(context));
        day.a(current);
        day.b(current + b);
        day.c(b);

        return day;
    }

    /**
     * Thirty-minute multiples: mode 1 gives 14,400,000 ms, mode 2 28,800,000 ms, mode 3 86,400,000
     * ms, mode 0 gives 0.
     */
    public long a() {
        long interval = 0;
        final long thirtyMinute = 30 * 60 * 1000;
        switch (a) {
            case 1:
                interval = thirtyMinute * 8;
                break;

            case 2:
                interval = thirtyMinute * 16;
                break;

            case 3:
                interval = thirtyMinute * 16 * 3;
                break;

            default:
                break;
        }

        return interval;
    }

    private g() {
    }

    public void a(int mode) {
        // Out-of-range values are ignored, so the last valid mode stays.
        if (mode >= 0 && mode <= 3) {
            this.a = mode;
        }
    }

    @Override
    public void a(dg.a reader) {
        int mode = reader.a(0);
        a(mode);
    }
}
