package app.scheme.dispatch;

/** A scheme the router was asked for, and when. */
public class SchemeRecord {
    public final String uri;
    public final long timestamp;

    public SchemeRecord(String uri, long timestamp) {
        this.uri = uri;
        this.timestamp = timestamp;
    }
}
