/*
 * Opens the detail page for the book carried by a TabAction result, ignoring a null action or a
 * null book info.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.bookshelf.event.TabAction;
import app.novel.core.base.callback.AdResultCallback;

public class DetailJumpCallback implements AdResultCallback {

    public final DiscoveryNovelDetailActivity activity;

    public DetailJumpCallback(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // A result of another type throws ClassCastException here; null passes the cast and is
        // caught by the next check.
        TabAction action = (TabAction) o;
        if (action == null || action.bookInfo == null){
            return;
        }
        DiscoveryNovelDetailActivity.jumpToDetail(
                activity, action.bookInfo.id, true, true, null);
    }

}
