package app.cache.common;

/**
 * One duration DurationDispatcher tracks: its key, the options it started with, and whether its
 * view has disappeared.
 */
public class AdViewHolder {
    public final DurationDispatcher dispatcher;
    public final String key;
    public final String options;
    public boolean hidden;

    public AdViewHolder(DurationDispatcher dispatcher, String key, String options, boolean hidden) {
        this.dispatcher = dispatcher;
        this.key = key;
        this.options = options;
        this.hidden = hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
