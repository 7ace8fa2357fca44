/*
 * Gson type token capturing ArrayList<Long> so the generic element type survives deserialization.
 */
package app.novel.reader.bottom;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class TabIdList extends TypeToken<ArrayList<Long>> {
}
