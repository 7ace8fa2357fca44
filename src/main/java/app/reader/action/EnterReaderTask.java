package app.reader.action;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.ReaderProgressListener;
import com.baidu.searchbox.reader.ad.model.NovelInfo;

import org.geometerplus.android.fbreader.FBReader;

import app.browser.kernel.ReaderUtils;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;

/**
 * Reports entry into the reader to two optional listeners held in static fields of ReaderUtils,
 * each given a NovelInfo built from the reader's current book and the read time. Either listener
 * may be null and is then skipped. Only the ad callback also gets the extra params.
 */
public class EnterReaderTask implements Runnable {
    public final FBReader reader;

    @Override
    public void run() {
        ReaderAdCallback adCallback = ReaderUtils.adCallback;
        if (adCallback != null) {
            // A separate NovelInfo is built for each listener, so neither one sees changes the
            // other makes to its copy.
            NovelInfo info =
                    new NovelInfo();
            BookInfo book = reader.getBookInfo();
            info.setNovelName(book.novelName);
            info.setChapterName(book.chapterName);
            info.setNovelId(book.novelId);
            info.setReaderDuration(ReaderHelper.getReadTimeSeconds());
            info.setExtInfo(ReaderHelper.getExtraParams());
            adCallback.enterReader(info);
        }

        // This info carries no ext info, unlike the one built for the ad callback.
        ReaderProgressListener adTarget = ReaderUtils.progressListener;
        if (adTarget != null) {
            NovelInfo info =
                    new NovelInfo();
            BookInfo book = reader.getBookInfo();
            info.setNovelName(book.novelName);
            info.setChapterName(book.chapterName);
            info.setNovelId(book.novelId);
            info.setReaderDuration(ReaderHelper.getReadTimeSeconds());
            adTarget.enterReader(info);
        }
    }

    public EnterReaderTask(FBReader reader) {
        this.reader = reader;
    }
}
