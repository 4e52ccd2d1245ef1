package pingback;

import android.content.Context;
import android.util.Log;

import com.quaritra.iot.api.simple.IOTSDK;

/**
 * The SDK's ping-back hook: IOTSDK.init hands it the application context once the transmitter
 * mode is chosen. It keeps that context for the SDK's reports and logs the SDK version.
 */
public class PingBackHelper {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.d("PingBackHelper", "IOTSDK " + IOTSDK.IOTVersionCode + " started in " + sContext.getPackageName());
    }
}
