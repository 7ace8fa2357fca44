/*
 * Handles the two callbacks of the large add-to-shelf view on the book detail page. On show it
 * reports a display event, with a label that depends on whether BookShelfManager finds the book on
 * the shelf. On click it reports a click event. If the book is already shelved it then opens the
 * home screen on its bookshelf tab. Otherwise it builds a BookInfo from the portrait data, adds
 * it, shows the shelf guide, posts an AbstractStatusHandler through CursorCloser and notifies the
 * listener.
 */
package bookdetail.listener;

import android.text.TextUtils;

import app.animation.json.BlurUtil;
import app.anim.layer.AdViewFactory;
import app.download.task.AbstractStatusHandler;
import app.novel.detail.BookShelfManager;
import app.novel.detail.NovelLog;
import app.reader.BookInfo;
import app.data.model.ScreenConfig;
import app.ad.inner.union.stats.UbcUtils;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;
import app.ad.inner.widget.comment.util.CommentLoader;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.discovery.novel.BottomButtonShelfListener;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

/**
 * 加入书架控件点击回调的处理
 */
public class AddToShelfClickHandler implements NovelBookDetailAddToShelfViewLarge.AddToShelfCallback {

    /**
     * Set by the constructor and may be null; when not null it is cast to
     * BottomButtonShelfListener after an add, so it must implement that interface as well.
     */
    public BookDetailListener listener;

    public AddToShelfClickHandler(BookDetailListener adTarget) {
        this.listener = adTarget;
    }

    @Override
    public void onAddToShelfClick(ScreenConfig params) {
        // 防抖动
        if (AdViewFactory.isDebounced(500L)) {
            return;
        }

        // 参数为空忽略
        if (params == null || params.portrait == null || TextUtils.isEmpty(params.portrait.gid)) {
            return;
        }

        CommentLoader.reportEvent1764(params.portrait.source,
                "click",
                "detail",
                params.portrait.isInShelf ? "detail_goToShelf" : "detail_add",
                params.fromPage,
                params.portrait.gid,
                params.visibleFlag,
                params.name);

        // True when fromPage is empty or is none of the four feed page values; for example
        // "feednovelna_top" gives false and "detail" gives true. It is only used to decide how
        // showAddToShelfGuide is called.
        boolean notFromFeed = TextUtils.isEmpty(params.fromPage)
                || (!"feedtabnovel".equals(params.fromPage)
                && !"feednovelna_shelf".equals(params.fromPage)
                && !"feednovelna_top".equals(params.fromPage)
                && !"feednovelna_tuijian".equals(params.fromPage));
        if (params.portrait.isInShelf) {
            // 已经在书架中
            NovelHomeActivity.launch(
                    UbcUtils.getAppContext(),
                    "detail",
                    NovelHomeActivity.Tab.BOOKSHELF);
        } else {

            // 将书籍加入书架
            BookInfo bookInfo = new BookInfo();
            bookInfo.bookId = params.portrait.gid;
            bookInfo.bookName = params.portrait.bookName;
            // The portrait index is kept as a string tag, e.g. index 3 becomes "3".
            bookInfo.tag = params.portrait.index + "";

            // bookIndex is 1 when name is empty or "1", and 2 for any other name, e.g. name "0"
            // gives 2.
            int bookIndex = 1;
            if (!TextUtils.isEmpty(params.name)) {
                if ("1".equals(params.name)) {
                    bookIndex = 1;
                } else {
                    bookIndex = 2;
                }
            }
            BlurUtil.addToShelf(bookInfo, bookIndex);
            BookShelfDialogHelper.showAddToShelfGuide(notFromFeed);

            CursorCloser.post(new AbstractStatusHandler());

            if (listener != null) {
                ((BottomButtonShelfListener) listener).onAddToShelfDone();
            }
        }
    }

    @Override
    public void onShowAddToShelf(ScreenConfig params) {
        // 参数为空忽略
        if (params == null || params.portrait == null) {
            return;
        }

        BookShelfManager shelfManager = BookShelfManager.getInstance(UbcUtils.getContext());
        // bookId stays 0 when gid is empty or cannot be parsed as a long; the parse error is only
        // logged, and isOnShelf is then asked about id 0.
        long bookId = 0L;
        if (!TextUtils.isEmpty(params.portrait.gid)) {
            try {
                bookId = Long.valueOf(params.portrait.gid);
            } catch (Exception e) {
                NovelLog.printException(e);
            }
        }
        // Shelf state comes from BookShelfManager here, not from portrait.isInShelf as on click.
        boolean isOnShelf = shelfManager.isOnShelf(bookId);
        CommentLoader.reportEvent1764(params.portrait.source,
                "show",
                "detail",
                isOnShelf ? "detail_goToShelf" : "detail_add",
                params.fromPage,
                params.portrait.gid,
                params.visibleFlag,
                params.name);
    }
}
