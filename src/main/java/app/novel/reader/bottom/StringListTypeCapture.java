/*
 * Captures the generic type ArrayList<String> as a Gson TypeToken, so JSON arrays can be read into
 * string lists.
 */
package app.novel.reader.bottom;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListTypeCapture extends TypeToken<ArrayList<String>> {
}
