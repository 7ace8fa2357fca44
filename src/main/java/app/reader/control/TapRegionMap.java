package app.reader.control;

import java.util.HashMap;
import java.util.Map;

/**
 * Which keyed reader action a tap on the page runs, by where it lands on a three-by-three grid.
 * "up" (vertical turning): the top row turns back, the bottom row forward; any other map
 * ("right_to_left", horizontal turning): the left column turns back, the right column forward.
 * The middle opens the menu. Double taps run nothing.
 */
public class TapRegionMap {
    /** How a tap was made. */
    public enum Tap {
        singleTap,
        singleNotDoubleTap,
        doubleTap
    }

    public static final String ACTION_NEXT = "nextPage";
    public static final String ACTION_PREVIOUS = "previousPage";
    public static final String ACTION_MENU = "menu";

    /** One map per name, shared by every touch handler. */
    public static final Map<String, TapRegionMap> instances = new HashMap<>();

    public final String name;

    public TapRegionMap(String name) {
        this.name = name;
    }

    /** The action of a tap at (x, y) on a page of the given size, or null for none. */
    public String resolveAction(int x, int y, int width, int height, Tap tap) {
        if (tap == Tap.doubleTap || width <= 0 || height <= 0) {
            return null;
        }
        int column = Math.max(0, Math.min(2, x * 3 / width));
        int row = Math.max(0, Math.min(2, y * 3 / height));
        int zone = "up".equals(name) ? row : column;
        if (zone == 0) {
            return ACTION_PREVIOUS;
        }
        if (zone == 2) {
            return ACTION_NEXT;
        }
        return ACTION_MENU;
    }
}
