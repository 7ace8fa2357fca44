/*
 * Builds the pages of one chapter through TextRenderEngine.buildPages, caches a non-empty result
 * in the engine's pageCache under the chapter index, and reports to the callback.
 * buildChapterTextPages creates and posts this task when its cache has no entry for the chapter.
 */
package app.reader.lite.lifecycle;

import java.util.List;

import app.reader.litereader.adapter.TimingLog;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;
import app.reader.text.chapter.ChapterRef;

/**
 * 后台构建章节分页并写入缓存的任务。
 */
public class ChapterLoadTask implements Runnable {
    public final TextRenderEngine engine;
    public final ChapterRef chapter;
    public final int chapterIndex;
    public final ChapterPagesCallback callback;

    public ChapterLoadTask(TextRenderEngine engine, ChapterRef chapter, int chapterIndex, ChapterPagesCallback callback) {
        this.engine = engine;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null or empty result is not cached, so the chapter is built again on its next request.
        List<PageData> pages = engine.buildPages(chapter, chapterIndex);
        if (pages != null && pages.size() > 0) {
            engine.pageCache.put(chapterIndex, pages);
            // Closes the timing opened in buildChapterTextPages; it is logged only on the success
            // path.
            TimingLog.logFunctionEnd("buildChapterTextPages");
            if (callback != null) {
                callback.onPagesLoaded(pages);
            }
            ReaderLog.debugWithTag("TextRenderEngine", "buildChapterTextPages onSuccess pagelist size:" + pages.size());
        } else {
            if (callback != null) {
                callback.onError("no textpage list");
            }
            ReaderLog.debugWithTag("TextRenderEngine", "buildChapterTextPages onError:no textpage list");
        }
    }
}
