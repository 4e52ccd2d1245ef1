package u.aly;

import java.util.List;

/** Stand-in for the Umeng analytics SDK's report body (not served): its event list (a) and its session list (b). */
public class bp {
    private List events;
    private List sessions;

    public void a(List events) {
        this.events = events;
    }

    public void b(List sessions) {
        this.sessions = sessions;
    }
}
