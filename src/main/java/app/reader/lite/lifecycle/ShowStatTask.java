/*
 * Sends one book statistic event, code 933 and action show, with the pirated-loader subtitle as
 * source and a chapter id, each empty when its object is null.
 */
package app.reader.lite.lifecycle;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterInfo3;
import app.reader.ReaderPluginInfo;
import app.reader.menu.ReaderHelper;
import app.reader.piracy.PiratedChapterLoader;

/**
 * 上报阅读器展示统计。
 */
public class ShowStatTask implements Runnable {
    /**
     * The tracker is not stored; run reads only shared singletons.
     */
    public ShowStatTask(ReadingSessionTracker tracker) {
    }

    @Override
    public void run() {
        ReaderPluginInfo readerPluginInfo = PiratedChapterLoader.getInstance().chapterExtra;
        String source = readerPluginInfo != null ? readerPluginInfo.subtitle : "";
        ChapterInfo3 curChapter = ReaderHelper.getChapterAt(-1);
        ReaderUtils.sendBookStat("933", "show", "encodereader", "", source, curChapter != null ? curChapter.chapterId : "", null);
    }
}
