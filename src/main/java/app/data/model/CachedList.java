package app.data.model;

import android.text.TextUtils;

import java.util.ArrayList;

import ad.response.ChapterTailAdData;
import app.novel.download.ChapterItem;
import app.novel.reader.common.json.JsonKeys.JsonKey;
import sdk.reader.ad.feature.list.impl.ListData;

public class CachedList {
    public String cursor;
    @JsonKey("items")
    public ArrayList<ListData.Item> items;
    public long loadedAt;
    public boolean loaded;
    public int page;
    public int pageSize;
    public int total;
    public String title;
    /** A book's download task: its chapters, and its state (1: downloaded). */
    public ArrayList<ChapterItem> entries;
    public int state;
    /** 1: the task downloads a single chapter; else a whole section. */
    public int flag;
    public String token;

    /** True when never loaded (-1) or loaded at least a minute ago. */
    public boolean isExpired() {
        // -1 marks never loaded. The default 0 instead reads as a load long ago, so it is also
        // expired.
        if (this.loadedAt == -1) {
            return true;
        }
        ChapterTailAdData.checkCatalogUpdateTime(ChapterTailAdData.getCatalogUpdateTime());
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        // Loaded at 1000 and checked at 61000 gives exactly 60000 ms, which already counts as
        // expired.
        return System.currentTimeMillis() - this.loadedAt >= 60000;
    }
}
