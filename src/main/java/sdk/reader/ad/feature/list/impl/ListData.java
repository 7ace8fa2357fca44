package sdk.reader.ad.feature.list.impl;

/**
 * A list reply of the novel server; CachedList keeps its "items".
 */
public class ListData {

    /** One entry of the list. */
    public static class Item {
    }
}
