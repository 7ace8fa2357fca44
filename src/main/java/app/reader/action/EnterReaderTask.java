package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.browser.kernel.ReaderUtils;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;

/**
 * Reports entering the reader to two optional receivers, each built from the same book fields.
 */
public class EnterReaderTask implements Runnable {
    public final FBReader reader;

    @Override
    public void run() {
        // Either receiver may be unset, and each is handled independently.
        com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.fT3KRSu101fT3KRSu257u101 adCallback = ReaderUtils.adCallback;
        if (adCallback != null) {
            com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101 info =
                    new com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101();
            // The book is fetched separately for each receiver.
            BookInfo book = reader.xZO2FƫxZO2Fଯƫ();
            info.xkDNĐxkDNୖĐ(book.novelName);
            info.rK9sRċrK9sRೲċ(book.chapterName);
            info.ZonEGĎZonEGરĎ(book.novelId);
            info.mPVlLĒmPVlLఛĒ(ReaderHelper.getReadTimeSeconds());
            info.yBVpBČyBVpBזČ(ReaderHelper.getExtraParams());
            adCallback.enterReader(info);
        }

        // This receiver gets name, chapter, id and read time but not the extra parameters the
        // first receiver gets.
        com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.gVZhzu103gVZhzuecdu103 adTarget = ReaderUtils.adTarget;
        if (adTarget != null) {
            com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101 info =
                    new com.baidu.searchbox.GBDO2Ru102GBDO2Ru29cu102.WLftJXu105WLftJXua18u105.fT3KRSu101fT3KRSu257u101();
            BookInfo book = reader.xZO2FƫxZO2Fଯƫ();
            info.xkDNĐxkDNୖĐ(book.novelName);
            info.rK9sRċrK9sRೲċ(book.chapterName);
            info.ZonEGĎZonEGરĎ(book.novelId);
            info.mPVlLĒmPVlLఛĒ(ReaderHelper.getReadTimeSeconds());
            adTarget.enterReader(info);
        }
    }

    public EnterReaderTask(FBReader reader) {
        this.reader = reader;
    }
}
