/*
 * Receives the loaded list of chapters, or a signal that loading failed.
 */
package app.novel.callback;

import java.util.List;

import app.novel.download.ChapterItem;

public interface PlaylistListener {
    void onPlaylistLoaded(List<ChapterItem> result);

    void onLoadFailed();
}
