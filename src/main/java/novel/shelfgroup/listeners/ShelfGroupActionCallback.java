/*
 * Opens the book selected in a shelf group once a check reports whether it can be played. When it
 * can, the book goes to the voice entry. Otherwise its id is made non-negative and the book opens
 * as an offline or online book, depending on its type.
 */
package novel.shelfgroup.listeners;

import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.animation.json.BlurUtil;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.tts2.ResultCallback;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfGroupActionCallback extends ResultCallback {
    public final NovelShelfGroupActivity activity;
    public final NovelShelfGroupActivity.GroupBookAdapter adapter;

    public ShelfGroupActionCallback(NovelShelfGroupActivity activity, NovelShelfGroupActivity.GroupBookAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        // The result has to be a non-null Boolean, because the if below unboxes it.
        Boolean playable = (Boolean) result;
        // The selected id is turned into a string to look up the stored book, and the code below
        // takes that lookup to find a book.
        AbstractNovelModel chapterListFragment = SearchBoxDownloadDao.getInstance().findByGid(String.valueOf(this.adapter.selectedId));
        if (playable) {
            BlurUtil.openVoiceEntry(chapterListFragment);
            return;
        }
        // A stored id of -42 becomes 42 here, before the title lookup and before either open call.
        chapterListFragment.bookId = Math.abs(chapterListFragment.bookId);
        // OfflineUrlRecord books take the lite path; any other type is cast to OnlineBookInfo and
        // must be one.
        if (chapterListFragment instanceof OfflineUrlRecord) {
            // The title is reloaded from the shelf manager using the non-negative id.
            chapterListFragment.title = BookShelfManager.getInstance().getBookTitleById(chapterListFragment.bookId);
            NovelShelfGroupActivity.openOfflineBook(this.activity, ((OfflineUrlRecord) chapterListFragment));
            return;
        }
        NovelShelfGroupActivity.openOnlineBook(this.activity, (OnlineBookInfo) chapterListFragment);
    }
}
