/*
 * Runnable that tells the host side the reader is being closed, mirroring the open notification.
 * It reads the book request through FBReader.bookRequestOf and copies novel id, chapter index and
 * file path into a NovelBase, with the from type from ReaderManager. It passes this to the plugin
 * host's and the book manager's quitReader, each only when ReaderUtils holds that receiver.
 */
package readerapp.ui.tasks.reader;

import com.baidu.searchbox.reader.BookManager;
import app.anim.layer.PluginHost;
import com.baidu.searchbox.reader.model.NovelBase;

import org.geometerplus.android.fbreader.FBReader;

import novel.reader.core.api.BookRequest;
import app.reader.ReaderManager;
import novel.reader.core.host.plugin.ReaderUtils;

public class QuitReaderTask implements Runnable {
    public final FBReader reader;

    public QuitReaderTask(FBReader reader) {
        this.reader = reader;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The plugin host is called before the book manager, and each null check is independent,
        // so either receiver can be absent without affecting the other.
        PluginHost pluginHost = ReaderUtils.pluginHost;
        if (pluginHost != null) {
            // Each receiver gets a fresh NovelBase built from a fresh request lookup, and only the
            // plugin host's copy carries the source type.
            NovelBase novelBase = new NovelBase();
            BookRequest bookRequestOf = FBReader.bookRequestOf(this.reader);
            novelBase.setNovelId(bookRequestOf.novelId);
            novelBase.setChapterIndex(bookRequestOf.chapterIndex);
            novelBase.setFilePath(bookRequestOf.filePath);
            novelBase.setFromType(ReaderManager.getFromType());
            novelBase.setSourceType(ReaderManager.getSourceType());
            pluginHost.quitReader(novelBase);
        }
        BookManager bookManager = ReaderUtils.bookManager;
        if (bookManager != null) {
            NovelBase novelBase2 = new NovelBase();
            BookRequest bookRequestOf2 = FBReader.bookRequestOf(this.reader);
            novelBase2.setNovelId(bookRequestOf2.novelId);
            novelBase2.setChapterIndex(bookRequestOf2.chapterIndex);
            novelBase2.setFilePath(bookRequestOf2.filePath);
            novelBase2.setFromType(ReaderManager.getFromType());
            bookManager.quitReader(novelBase2);
        }
    }
}
