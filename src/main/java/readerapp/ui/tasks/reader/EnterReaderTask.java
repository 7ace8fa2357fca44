/*
 * Runnable that tells the host side a book is being opened. It builds a NovelBase from the
 * reader's current BookRequest (novel id, chapter index, file path) and the from type from
 * ReaderManager. It sends this to the plugin host and to the book manager held in ReaderUtils,
 * each only when that receiver is non-null.
 */
package readerapp.ui.tasks.reader;

import com.baidu.searchbox.reader.BookManager;
import app.anim.layer.PluginHost;
import com.baidu.searchbox.reader.model.NovelBase;

import org.geometerplus.android.fbreader.FBReader;

import novel.reader.core.api.BookRequest;
import app.reader.ReaderManager;
import novel.reader.core.host.plugin.ReaderUtils;

public class EnterReaderTask implements Runnable {
    public final FBReader reader;

    public EnterReaderTask(FBReader reader) {
        this.reader = reader;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The plugin host is notified first, then the book manager; if one is missing, the other
        // still gets its call.
        PluginHost pluginHost = ReaderUtils.pluginHost;
        if (pluginHost != null) {
            // Each receiver gets its own NovelBase, and only the plugin host's copy also carries
            // the source type.
            NovelBase novelBase = new NovelBase();
            BookRequest request = this.reader.getBookRequest();
            novelBase.setNovelId(request.novelId);
            novelBase.setChapterIndex(request.chapterIndex);
            novelBase.setFilePath(request.filePath);
            novelBase.setFromType(ReaderManager.getFromType());
            novelBase.setSourceType(ReaderManager.getSourceType());
            pluginHost.enterReader(novelBase);
        }
        BookManager bookManager = ReaderUtils.bookManager;
        if (bookManager != null) {
            NovelBase novelBase2 = new NovelBase();
            BookRequest request2 = this.reader.getBookRequest();
            novelBase2.setNovelId(request2.novelId);
            novelBase2.setChapterIndex(request2.chapterIndex);
            novelBase2.setFilePath(request2.filePath);
            novelBase2.setFromType(ReaderManager.getFromType());
            bookManager.enterReader(novelBase2);
        }
    }
}
