package u.aly;

/** Stand-in for an internal interface of the Umeng analytics SDK (not served): a part that takes the SDK's online settings. */
public interface ef {
    void a(dg.a reader);
}
