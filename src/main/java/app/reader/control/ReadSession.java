package app.reader.control;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.BookmarkBuilder;
import app.bookmark.BookmarkList;
import app.bookmark.PageRecord;

/**
 * The open book as the catalog menu's bookmark page reads it: its bookmarks, oldest first, each a
 * record of its chapter (count), the words of its page (tag and content) and its chapter's title
 * (name).
 */
public class ReadSession {
    private final ReadController controller;

    public ReadSession(ReadController controller) {
        this.controller = controller;
    }

    public BookmarkList getCatalog() {
        List<PageRecord> items = new ArrayList<>();
        FBReader reader = controller.getFBReader();
        if (reader != null) {
            JSONArray marks = reader.loadBookmarks();
            List<String> titles = reader.getCatalogTitles();
            for (int i = 0; i < marks.length(); i++) {
                JSONObject mark = marks.optJSONObject(i);
                PageRecord record = new PageRecord(new BookmarkBuilder(), null);
                record.count = mark.optInt("chapter");
                record.tag = mark.optString("text");
                record.content = mark.optString("text");
                record.name = record.count < titles.size() ? titles.get(record.count) : "";
                items.add(record);
            }
        }
        return new BookmarkList(items);
    }
}
