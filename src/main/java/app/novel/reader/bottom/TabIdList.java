package app.novel.reader.bottom;

import java.util.ArrayList;

import app.json.reflect.JsonTypeToken;

/**
 * Subclassing records ArrayList<Long> in the generic superclass, where reflection can read it.
 */
public final class TabIdList extends JsonTypeToken<ArrayList<Long>> {
}
