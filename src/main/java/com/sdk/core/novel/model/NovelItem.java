package com.sdk.core.novel.model;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.book.Book;

import org.json.JSONObject;

/**
 * A recommended book of the novel API's list ("unionsdkrecommend"): the media item that the host's
 * recommend list shows.
 */
public class NovelItem extends Book {
    public String category;
    public String desc;

    /** Null for an entry without a gid or a name. */
    public static NovelItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        long gid;
        try {
            gid = Long.parseLong(json.optString("gid"));
        } catch (NumberFormatException e) {
            return null;
        }
        String name = json.optString("bookname");
        if (gid <= 0 || TextUtils.isEmpty(name)) {
            return null;
        }
        NovelItem item = new NovelItem();
        item.setGid(gid);
        item.setName(name);
        item.setAuthor(json.optString("author"));
        item.setImage(json.optString("cover_url"));
        item.category = json.optString("category");
        item.desc = json.optString("desc");
        return item;
    }
}
