package app.reader.action;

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
		// Both receivers are optional and independent. Each one gets its own info object built
		// from the same book info.
		com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 callback = ReaderUtils.adCallback;
		if (callback != null) {
			com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101 novelInfo = new com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101();
			BookInfo info = FBReader.yJAQ0ǒyJAQ0ѳǒ(reader);
			novelInfo.xkDNĐxkDNୖĐ(info.novelName);
			novelInfo.rK9sRċrK9sRೲċ(info.chapterName);
			novelInfo.ZonEGĎZonEGરĎ(info.novelId);
			// The read time is fetched separately for each receiver, at the moment its object is
			// filled.
			novelInfo.mPVlLĒmPVlLఛĒ(ReaderHelper.getReadTimeSeconds());
			novelInfo.yBVpBČyBVpBזČ(ReaderHelper.getExtraParams());
			callback.quitReader(novelInfo);
		}

		com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.gVZhzu103gVZhzuecdu103 listener = ReaderUtils.progressListener;
		if (listener != null) {
			// Unlike the object for adCallback, this one gets no extra params.
			com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101 novelInfo = new com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101();
			BookInfo info = FBReader.yJAQ0ǒyJAQ0ѳǒ(reader);
			novelInfo.xkDNĐxkDNୖĐ(info.novelName);
			novelInfo.rK9sRċrK9sRೲċ(info.chapterName);
			novelInfo.ZonEGĎZonEGરĎ(info.novelId);
			novelInfo.mPVlLĒmPVlLఛĒ(ReaderHelper.getReadTimeSeconds());
			listener.quitReader(novelInfo);
		}
	}
}
