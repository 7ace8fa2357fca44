package app.novel.reader.ad.repository.response;

import java.util.List;

import app.novel.reader.ad.fetch.source.SourceItem;

/**
 * The pirated-page ad reply: its ad items and the switches the reader applies to every ad of the
 * reply (each switch "on" or not).
 */
public class SourceResult {
    public List<SourceItem> items;
    public Flags flags;

    public static class Flags {
        public Countdown countdown;
        public Toggle toggle;
        public Visibility visibility;
        public Marker marker;
    }

    /** The countdown switch and its length in seconds. */
    public static class Countdown {
        public String query;
        public int seconds;
    }

    public static class Toggle {
        public String query;
    }

    public static class Visibility {
        public String query;
    }

    public static class Marker {
        public String query;
    }
}
