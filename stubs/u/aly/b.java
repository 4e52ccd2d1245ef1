package u.aly;

/** Stand-in for the Umeng analytics SDK's session state (not served): whether a session is open (a) and when the app was last active (j). */
public class b {
    private boolean open;
    private long lastActive = System.currentTimeMillis();

    public boolean a() {
        return open;
    }

    public long j() {
        return lastActive;
    }
}
