/*
 * Restarts listening to the open book from the reader's current position. readAloud reaches the
 * running app through ZLibrary and stops any voice playback still active. It then fills a BookInfo
 * with the book's current chapter index, key, data and name and passes it to the launcher. If a
 * required piece is missing or the launch is refused, the reader activity is finished instead. The
 * constructor links the host back to this controller, and menuLabels is shared with
 * MenuClickListener, which reads labels from it.
 */
package app.ui.reading.voice.menu.control;

import android.view.MenuItem;

import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.ui.reading.host.listen.ReadAloudHost;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.cache.ChapterInfo3;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.model.PageInfo;
import app.reader.view.library.ReaderApp;
import app.engine.view.SurfaceHolderCallbackHost;
import reader.playback.PlayState;
import app.imageloader.AppUtils2;

/**
 * 听书控制类
 *
 */
public final class ReadAloudController{
    public ReadAloudHost host;

    public int textIndex;

    public ReadAloudController(ReadAloudHost readAloudHost) {
        host = readAloudHost;
        readAloudHost.controller = this;
        menuLabels = new HashMap<>();
        new MenuClickListener(this);
    }

    public void readAloud() {
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        if (reader != null) {
            FBReader currentReader = reader.getCurrentReader();
            FBReader checkedReader = reader.getCurrentReader();
            // Leaves without finishing anything when no reader is open or it is already closing.
            if (checkedReader == null || checkedReader.isFinishing() || currentReader == null) {
                return;
            }
            ReaderViewBridge readerLauncher = ReaderManager.getInstance(currentReader.n()).readerLauncher;
            if (readerLauncher != null) {
                ReadController readerBridge = (ReadController) ReaderBridge.instance;
                if (readerBridge != null) {
                    VoicePlayManager voicePlayManager = readerBridge.voicePlayManager;
                    // Acts only when playback is not already stopped, and marks the state stopped
                    // before the launcher releases and the manager stops.
                    if (voicePlayManager != null && voicePlayManager.getState() != PlayState.STOP) {
                        voicePlayManager.setState(PlayState.STOP);
                        readerLauncher.release();
                        voicePlayManager.stop();
                    }
                    Book book = readerBridge.book;
                    if (book != null) {
                        BookInfo bookInfo = book.createBookInfo();

                        PageInfo pageInfo = (PageInfo) readerBridge.modelHost;
                        // When the page, chapter store or directory is absent, the matching fields
                        // stay unset and the book is still launched with what was gathered.
                        if (pageInfo != null) {
                            int index = pageInfo.getChapterIndex();
                            String cid = pageInfo.getChapterKey();
                            bookInfo.chapterIndex = index;
                            bookInfo.chapterId = cid;
                            bookInfo.readType = AppUtils2.getReadType(index);
                            ChapterModelList chapterModel = pageInfo.chapterStore;
                            if (chapterModel != null) {
                                bookInfo.chapterData = chapterModel.findChapterInfo(index, cid);
                                TextModelListDirectory bookinfo = chapterModel.bookDirectory;
                                if (bookinfo != null) {
                                    int chapterIndex = index;
                                    // The bounds check keeps getChapter within the directory's
                                    // chapter list, so a negative or out-of-range index leaves the
                                    // name unset.
                                    if (chapterIndex >= 0 && chapterIndex < bookinfo.chapters.size()) {
                                        ChapterInfo3 chapter = bookinfo.getChapter(chapterIndex);
                                        if (chapter != null) {
                                            bookInfo.chapterName = chapter.chapterName;
                                        }
                                    }
                                }
                            }
                        }
                        // On success the method returns here in both branches. Only a refused
                        // launch or a missing launcher, bridge or book reaches finishActivity.
                        if (readerLauncher.openWithBookInfo(currentReader.n(), bookInfo, readerBridge.autoStart)) {
                            FBReader currentReader2 = reader.getCurrentReader();
                            if (currentReader2 != null) {
                                currentReader2.finishIfRequested(true);
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            reader.finishActivity();
        }
    }

    public ReadAloudHost getHost() {
        return host;
    }

    public SurfaceHolderCallbackHost getVoiceService() {
        SurfaceHolderCallbackHost voicePlayService;
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        // Returns null when the app instance or its surface host is missing.
        return (reader == null || (voicePlayService = reader.getSurfaceHost()) == null) ? null : voicePlayService;
    }

    /**
     * Read by MenuClickListener; an item with no entry yields a null label.
     */
    public final HashMap<MenuItem, String> menuLabels;
}
