/*
 * Reports leaving the reader to up to two globally registered listeners, the ad callback and the
 * progress listener, and each one gets its own NovelInfo built from the current book.
 */
package app.reader.action;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.ReaderProgressListener;
import com.baidu.searchbox.reader.ad.model.NovelInfo;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import app.browser.kernel.ReaderUtils;

/** 
 * <p>Description: [退出阅读时通知回调]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: QuitReaderTask
 */
public class QuitReaderTask implements Runnable {
	public final FBReader reader;
	
	public QuitReaderTask(FBReader reader) {
		this.reader = reader;
	}
	
	@Override
	public void run() {
		// Only the ad callback also receives the extra parameters; when neither listener is set,
		// run does nothing.
		ReaderAdCallback callback = ReaderUtils.adCallback;
		if (callback != null) {
			NovelInfo novelInfo = new NovelInfo();
			// getBookInfo is dereferenced without a null check, so book info must exist whenever
			// either listener is set.
			BookInfo info = reader.getBookInfo();
			novelInfo.setNovelName(info.novelName);
			novelInfo.setChapterName(info.chapterName);
			novelInfo.setNovelId(info.novelId);
			// Duration is queried anew for each listener rather than shared between the two
			// objects.
			novelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
			novelInfo.setExtInfo(ReaderHelper.getExtraParams());
			callback.quitReader(novelInfo);
		}

		ReaderProgressListener listener = ReaderUtils.progressListener;
		if (listener != null) {
			NovelInfo novelInfo = new NovelInfo();
			BookInfo info = reader.getBookInfo();
			novelInfo.setNovelName(info.novelName);
			novelInfo.setChapterName(info.chapterName);
			novelInfo.setNovelId(info.novelId);
			novelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
			listener.quitReader(novelInfo);
		}
	}
}
