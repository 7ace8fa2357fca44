/*
 * Runs after a chapter purchase succeeds, reading and changing PayPreviewManager state through its
 * static accessors. It closes any purchase dialog, refreshes the reader layout for some buy-more
 * states, and re-enables the submit button. It then either shows a success toast for a one-chapter
 * book or submits an add-to-shelf task. Finally it hides the loading view, resets the pay state,
 * saves the auto-buy state, sets the reader's progress text from the stored auto-buy status and
 * switches the reader mode.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import ad.response.OnlineBookInfo;
import app.ad.inner.loader.request.TaskWrapper;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.QueryTask;
import app.novel.detail.NovelLog;
import app.novel.reader.NovelUtils;
import app.novel.toast.ToastHelper2;
import app.reader.ReaderManager;

public class BuySuccessTask implements Runnable {
    public final PayPreviewManager manager;

    public BuySuccessTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        NovelLog.logDebug("PayPreviewManager", "buySuccessed()");
        if (PayPreviewManager.getPurchaseDialog(manager) != null) {
            PayPreviewManager.getPurchaseDialog(manager).hidePopup();
            PayPreviewManager.getPurchaseDialog(manager).scheduleDismiss();
        }
        // Only buy-more states 0 and 1 reset the text layout to -1 and set the
        // buy_success_to_refresh_reader property; any other state leaves the reader as it is.
        if (PayPreviewManager.getBuyMoreState(manager) == 1 || PayPreviewManager.getBuyMoreState(manager) == 0) {
            ReaderManager.getInstance(PayPreviewManager.getContext(manager)).setTextLayout(-1);
            ReaderManager.getInstance(PayPreviewManager.getContext(manager)).setReaderProperty("buy_success_to_refresh_reader", "");
        }
        //更新状态
        PayPreviewManager.getSubmitButton(manager).setClickable(true);
        // info starts as a placeholder that holds only the book id. For a positive id it is
        // replaced by the stored record, which may be null, and isSingle is true only when that
        // record has exactly one chapter.
        OnlineBookInfo info;
        info = new OnlineBookInfo();
        info.bookId = PayPreviewManager.getBookId(manager);
        boolean isSingle = false;
        if (PayPreviewManager.getBookId(manager) > 0) {
            info = SearchBoxDownloadDao.getInstance().getOnlineItemById(PayPreviewManager.getBookId(manager));
            isSingle = info != null && info.chapterCount == 1;
        }
        if (isSingle) {
            ToastHelper2.makeText(PayPreviewManager.getContext(manager), PayPreviewManager.getContext(manager).getResources().getString(R.string.novel_pay_preview_buy_successed)).show();
        } else {
            // A book id of 0 or below, a missing record (info then null) or a multi-chapter book
            // goes through the add_book_to_shelf task instead of the toast.
            new TaskWrapper("add_book_to_shelf").submit(true, new BuyResultCallback(this, info))
                    .submit(true, new ShelfSuccessHandler(this)).cancel();
        }

        PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        //恢复购买状态参数
        PayPreviewManager.resetChapterPayState(manager, 0);
        PayPreviewManager.saveAutoBuyState(manager);
        //用户订购成功后，如果有自动订购标识，则更新状态
        String stts = QueryTask.getInstance().queryStatus(PayPreviewManager.getBookId(manager));
        // TextUtils.isEmpty covers null, so only a status of "1", in any case, passes 1 to
        // updateProgressText; null, empty or any other value passes 3.
        if (!TextUtils.isEmpty(stts) && stts.equalsIgnoreCase("1")) {
            NovelLog.logDebug("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_ON: notify payPreview success!");
            ReaderManager.getInstance(PayPreviewManager.getContext(manager)).updateProgressText(1, PayPreviewManager.getPayPreviewData(manager).progress);
        } else {
            NovelLog.logDebug("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_OFF: notify payPreview hide!");
            ReaderManager.getInstance(PayPreviewManager.getContext(manager)).updateProgressText(3, PayPreviewManager.getPayPreviewData(manager).progress);
        }
        ReaderManager.getInstance(PayPreviewManager.getContext(manager)).switchFbReaderMode();
        NovelUtils.addAccount(PayPreviewManager.getContext(manager),String.valueOf(PayPreviewManager.getBookId(manager)));
    }
}
