package app.toolbar.stats;

import java.util.HashMap;

/** The tool ids a page names ("toolbaricons", "toolids"), each to the toolbar item of that number. */
public final class IconMap extends HashMap<String, Integer> {
    public IconMap() {
        for (int id : new int[] {1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 16, 18, 20, 21, 22, 23}) {
            put(String.valueOf(id), id);
        }
    }
}
