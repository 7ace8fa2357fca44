/*
 * Handles reader menu clicks by id and returns whether the click was consumed. Id -1 reports the
 * current ad visibility flag. Id 9 starts listening or shows the TTS block, and id 5 opens the
 * novel page for payType 0. Id 4 opens the offline download list after the click, network and
 * download checks pass. Every other id returns false.
 */
package app.novel.detail;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import ad.inside.view.AdShowGuard;
import app.anim.layer.AdViewFactory;
import app.novel.core.ad.hypertext.shelf.data.tts.ShelfTtsConfig;
import app.animation.json.BlurUtil;
import app.novel.download.NovelDownloadManager;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.PluginObject;
import app.ui.widget.setting.preference.display.NovelUtils;
import reader.playback.ReaderState;

public class ReaderMenuHandler implements PluginObject {
    public final ReaderMenuActions actions;

    public ReaderMenuHandler(ReaderMenuActions actions) {
        this.actions = actions;
    }

    public boolean handleMenuClick(int menuId, Context context, BookInfo bookInfo) {
        if (menuId == -1) {
            return AdShowGuard.isVisibleNow;
        }
        // Id 9 (listen) always counts as handled. It shows the TTS-forbidden dialog only when the
        // current book is a different one and its stored book data forbids TTS. Otherwise it opens
        // listening from the reader.
        if (menuId == 9) {
            boolean ttsForbidden = false;
            if (!ReaderState.getInstance().isSameBook()) {
                ShelfTtsConfig config = NovelUtils.getBookData(bookInfo.bookId);
                if (config != null && config.isForbidden()) {
                    ttsForbidden = true;
                }
            }
            if (ttsForbidden) {
                BlurUtil.handleTtsForbid(bookInfo.bookId, null);
            } else {
                BlurUtil.openVoiceFromReader(bookInfo, true);
            }
            return true;
        }
        // Id 5 is handled only when payType is 0; any other pay type falls through and returns
        // false.
        if (menuId == 5) {
            if (bookInfo.payType == 0) {
                ReaderMenuActions.dispatchNovelPage(actions, context, bookInfo);
                return true;
            }
        } else if (menuId == 4) {
            // A fast double click, as AdViewFactory judges it, is dropped before the timing check
            // below.
            if (AdViewFactory.isFastDoubleClick()) {
                return false;
            }
            // Ignore a repeated click within 500 ms of the last accepted one
            long now = System.currentTimeMillis();
            long elapsed = now - AdViewFactory.lastClickTime;
            // Elapsed must be positive, so a clock that moved backwards does not block the click.
            // Example: last accepted click at 1000 ms and now 1300 ms gives 300, which is rejected
            // without updating lastClickTime.
            if (elapsed > 0L && elapsed < 500L) {
                return false;
            }
            // The time is recorded before the network check, so a click that then fails on the
            // network still starts a new 500 ms window.
            AdViewFactory.lastClickTime = now;
            if (!CursorCloser.isNetworkAvailable(ReaderMenuActions.appContext)) {
                NovelUtils.showToast(ReaderMenuActions.appContext.getResources().getString(R.string.novel_net_error));
                return false;
            }
            // Opens the list when no download is running, when the book has no id, or when the
            // running download is this same book (case ignored). A running download of a different
            // book shows the downloading toast instead and returns false.
            if (TextUtils.isEmpty(NovelDownloadManager.currentBookId) || TextUtils.isEmpty(bookInfo.bookId) || NovelDownloadManager.currentBookId.equalsIgnoreCase(bookInfo.bookId)) {
                NovelLog.log(StringUtils2.newBuilder("kpw offline click = ").append(System.currentTimeMillis()).toString());
                NovelDownloadListActivity.launchDownloadList(context, bookInfo.bookId, "reader_setting");
                return true;
            }
            NovelUtils.showToast(ReaderMenuActions.appContext.getResources().getString(R.string.novel_downloading_toast_string));
            return false;
        }
        return false;
    }
}
