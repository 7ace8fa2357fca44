/*
 * Marker type for the bus; its constructor ignores all its arguments and keeps no state.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.ad.inner.BusMarker;

public class StoryDownloadTask implements BusMarker {
    public StoryDownloadTask(NovelCoreReaderManagerCallbackImpl outer, Runnable runnable, boolean z) {
    }
}
