/*
 * Holds the host's MediaListCallback as a ShelfMarker, so openBookshelf can hand it to
 * BookShelfManager.loadBookShelf.
 */
package app.novel.launch;

import com.baidu.searchbox.media.MediaApi.MediaListCallback;

import app.novel.shelf.tab.ShelfMarker;

public final class NovelOpenListener implements ShelfMarker {
    public final MediaListCallback callback;

    public NovelOpenListener(MediaListCallback callback) {
        this.callback = callback;
    }
}
