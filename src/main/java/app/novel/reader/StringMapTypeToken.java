package app.novel.reader;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/** The JSON type of a map from string to string (the maps NovelPrefs keeps as JSON text). */
public class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public final Type type = getType();
}
