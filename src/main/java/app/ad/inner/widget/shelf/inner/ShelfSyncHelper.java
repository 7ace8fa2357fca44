package app.ad.inner.widget.shelf.inner;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ad.response.AbstractNovelModel;

/**
 * The books the shelf server holds that wait for deletion, kept in the shelf preferences as JSON
 * (book id -> book type) under the key the sync reads them from. After an upload, the books still on
 * the local shelf are dropped from it and the rest are written back as the new payload.
 */
public final class ShelfSyncHelper {
    public SharedPreferences prefs;
    public String key;

    /** Opens the shelf preferences. */
    public void begin() {
        prefs = NovelSpHelper.getSp("NOVEL_SP_BOOK_SHELF").preferences;
    }

    /** True when there is no book to upload. */
    public boolean isUnchanged(List<?> novels) {
        return novels == null || novels.isEmpty();
    }

    public Map<Long, AbstractNovelModel> loadServerItems(String key) {
        this.key = key;
        Map<Long, AbstractNovelModel> items = new HashMap<>();
        String json = prefs != null ? prefs.getString(key, "") : "";
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> ids = obj.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                AbstractNovelModel item = new AbstractNovelModel();
                item.id = Long.parseLong(id);
                item.type = obj.optInt(id);
                items.put(item.id, item);
            }
        } catch (Exception e) {
            items.clear();
        }
        return items;
    }

    public boolean isEmpty(Map<?, ?> items) {
        return items == null || items.isEmpty();
    }

    public ShelfSyncHelper serializer() {
        return this;
    }

    public String toJson(Map<Long, AbstractNovelModel> items) {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<Long, AbstractNovelModel> entry : items.entrySet()) {
                obj.put(String.valueOf(entry.getKey()), entry.getValue() != null ? entry.getValue().type : 0);
            }
        } catch (Exception e) {
            return "";
        }
        return obj.toString();
    }

    public void setPayload(String payload) {
        if (prefs != null && key != null) {
            prefs.edit().putString(key, payload).apply();
        }
    }
}
