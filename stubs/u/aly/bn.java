package u.aly;

/** Stand-in for the Umeng analytics SDK's session record (not served): id, start, end and duration. */
public class bn {
    private String id;
    private long start;
    private long end;
    private long duration;

    public void a(String id) {
        this.id = id;
    }

    public void a(long start) {
        this.start = start;
    }

    public void b(long end) {
        this.end = end;
    }

    public void c(long duration) {
        this.duration = duration;
    }
}
