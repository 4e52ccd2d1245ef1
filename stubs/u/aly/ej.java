package u.aly;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the Umeng analytics SDK's session helper (not served): g gives a new session id. */
public class ej {
    public static String g(Context context) {
        return UUID.randomUUID().toString();
    }
}
