package app.novel.reader.bottom;

import java.util.ArrayList;

import app.data.json.reflect.JsonTypeToken;

/**
 * Type token capturing ArrayList<String> so JSON parsing keeps the generic type.
 */
public final class StringListTypeCapture extends JsonTypeToken<ArrayList<String>> {
}
