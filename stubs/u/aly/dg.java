package u.aly;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's online-settings store (not served). No settings are fetched
 * here, so every read answers the caller's default.
 */
public class dg {
    private static dg instance;
    private final a reader = new a();

    public static synchronized dg a(Context context) {
        if (instance == null) {
            instance = new dg();
        }
        return instance;
    }

    public a b() {
        return reader;
    }

    /** Reads one setting, or the given default when none is stored. */
    public static class a {
        public int a(int defaultValue) {
            return defaultValue;
        }

        public long a(long defaultValue) {
            return defaultValue;
        }

        public int b(int defaultValue) {
            return defaultValue;
        }
    }
}
