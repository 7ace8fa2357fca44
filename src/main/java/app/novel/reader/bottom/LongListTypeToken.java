package app.novel.reader.bottom;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token capturing ArrayList<Long> for generic deserialization.
 */
public final class LongListTypeToken extends TypeToken<ArrayList<Long>> {
    public LongListTypeToken() {
    }
}
