/*
 * Handles the Boolean outcome of a check for one shelf group's book. It looks the book up in the
 * download store by the group's gid. When the result is true it passes the book to
 * BlurUtil.openVoiceEntry. Otherwise it opens the book through the activity, as an offline or an
 * online book depending on the record's runtime type.
 */
package app.novel.shelfgroup.ui;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.tab.BookShelfManager;
import app.animation.json.BlurUtil;
import app.novel.tts2.ResultCallback;

/**
 * 单本书籍回调结果处理类
 */
public class GroupCheckCallback extends ResultCallback<Boolean> {
    public final NovelShelfGroupActivity activity;
    public final NovelBookShelfItemInfo group;

    public GroupCheckCallback(NovelShelfGroupActivity activity, NovelBookShelfItemInfo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onResult(Boolean result) {
        boolean isOffline = (boolean)result;
        AbstractNovelModel book = SearchBoxDownloadDao.getInstance()
                .findByGid(group.mGid + "");
        if (isOffline) {
            BlurUtil.openVoiceEntry(book);
        } else {
            // The stored id may be negative, so it is made non-negative before the title lookup
            // and the open call; for example -42 becomes 42.
            book.bookId = Math.abs(book.bookId);
            if (book instanceof OfflineUrlRecord) {
                book.title = BookShelfManager.getInstance().getBookTitleById(book.bookId);
                NovelShelfGroupActivity.openOfflineBook(activity, (OfflineUrlRecord)book);
            } else {
                NovelShelfGroupActivity.openOnlineBook(activity, (OnlineBookInfo)book);
            }
        }
    }
}
