package sdk.reader.ad.feature.list.impl;

/** A list answer of the novel API; its items are kept as the list holds them. */
public final class ListData {

    private ListData() {
    }

    /** One item of a list answer. */
    public static class Item {
    }
}
