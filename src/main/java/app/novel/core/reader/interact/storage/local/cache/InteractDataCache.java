package app.novel.core.reader.interact.storage.local.cache;

import java.util.Map;

import app.data.model.ItemHolder;

/**
 * The danmu and chapter-comment data last fetched for each chapter id (CommentListRequest.parse
 * fills it; the page's danmu are shown from it).
 */
public abstract class InteractDataCache {
    public static Map<String, ItemHolder> cache;
}
