package sdk.box.novel.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/** Shelf data for the novel pages: the page a statistics tag names, and which group holds each book. */
public final class ShelfDataUtils {

    private ShelfDataUtils() {
    }

    /** The "page" of a slog (the pages' statistics JSON), else the default. */
    public static String parsePage(String slog, String defaultPage) {
        if (TextUtils.isEmpty(slog)) {
            return defaultPage;
        }
        try {
            String page = new JSONObject(slog).optString("page");
            return TextUtils.isEmpty(page) ? defaultPage : page;
        } catch (Exception e) {
            return defaultPage;
        }
    }

    /** Book id -> the id of the shelf group that holds it (a group's books are joined by ';'). */
    public static HashMap<String, String> getBookGroupMap() {
        HashMap<String, String> map = new HashMap<>();
        List<ShelfBookEntry> groups = ShelfGroupManager.getInstance().getSortedGroups();
        if (groups == null) {
            return map;
        }
        for (ShelfBookEntry group : groups) {
            if (TextUtils.isEmpty(group.gidList)) {
                continue;
            }
            for (String gid : group.gidList.split(";")) {
                if (!TextUtils.isEmpty(gid)) {
                    map.put(gid, group.accountId);
                }
            }
        }
        return map;
    }
}
