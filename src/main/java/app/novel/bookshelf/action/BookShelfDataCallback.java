/*
 * Handles a boolean result for one shelf item by looking up the stored novel model with the item's
 * gid. A true result opens the voice entry for that model. A false result puts the model back onto
 * the shelf tab, as an offline or an online record.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.novel.detail.NovelBookShelfItemInfo;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.tts2.ResultCallback;
import app.animation.json.BlurUtil;

public class BookShelfDataCallback extends ResultCallback<Boolean> {
    public final NovelBookShelfTab tab;
    public final NovelBookShelfItemInfo callback;

    public BookShelfDataCallback(NovelBookShelfTab tab, NovelBookShelfItemInfo callback) {
        this.tab = tab;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean sender) {
        boolean isChecked = sender;
        SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
        AbstractNovelModel model = dao.findByGid(String.valueOf(this.callback.mGid));
        if (isChecked) {
            BlurUtil.openVoiceEntry(model);
            return;
        }
        // A negative download id is made positive before the title lookup and the re-add, so -12
        // becomes 12.
        model.downloadId = Math.abs(model.downloadId);
        // Any model that is not an OfflineUrlRecord is cast to OnlineBookInfo.
        if (model instanceof OfflineUrlRecord) {
            model.title = BookShelfManager.getInstance().getBookTitleById(model.downloadId);
            NovelBookShelfTab.addOfflineRecord(this.tab, (OfflineUrlRecord) model);
        } else {
            NovelBookShelfTab.addOnlineRecord(this.tab, (OnlineBookInfo) model);
        }
    }
}
