package app.messaging.pipeline.filters.rules;

/**
 * The payload of messages 1 and 4: a runnable, its tag and the channel index it goes to.
 */
public class DispatchRequest {

    public Runnable runnable;
    public String tag;
    public int index;
}
