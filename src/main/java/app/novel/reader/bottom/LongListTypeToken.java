package app.novel.reader.bottom;

import java.util.ArrayList;

import novel.core.reader.data.json.reflect.JsonTypeToken;

/**
 * Fixes ArrayList<Long> as the type argument for JSON conversion.
 */
public final class LongListTypeToken extends JsonTypeToken<ArrayList<Long>> {
    public LongListTypeToken() {
    }
}
