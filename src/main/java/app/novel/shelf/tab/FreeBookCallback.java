/*
 * Turns one book's free-time lookup result into reader flags, recorded events and a shelf tip
 * shown through the BookShelfManager. A null result falls back to the manager's temporary free
 * time. Otherwise prefs and flags are set first. Then one of four branches (membership, selected,
 * visible, or none of these) records an event and may show a tip. A live countdown can start the
 * shared ReadTimeScheduler. The extra info then either refreshes the VIP menu and tail ad state or
 * reports a cache update.
 */
package app.novel.shelf.tab;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.download.NovelDownloadManager;
import app.reader.ReaderManager;
import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.NovelUtils;
import ad.fetch.NovelAdRepository;
import ad.fetch.NovelForceAdUtils;
import app.novel.reader.bottom.ReadTimeScheduler;
import app.ad.inner.union.stats.UbcUtils;

public class FreeBookCallback implements FreeTimeCallback {
    public final boolean showDialog;
    public final long bookId;
    public final BookShelfManager manager;
    public final Context appContext;

    public FreeBookCallback(BookShelfManager manager, long bookId, Context context, boolean z) {
        this.manager = manager;
        this.bookId = bookId;
        this.appContext = context;
        this.showDialog = z;
    }

    @Override
    public void onFreeTimeResult(TabItemData data) {
        // With no data, only a positive temporary free time from the manager leads to an event and
        // tip; zero or less does nothing.
        if (data == null) {
            long remaining = FreeBookCallback.this.manager.getTempFreeBookTime(FreeBookCallback.this.bookId);
            if (remaining > 0) {
                FreeBookCallback.this.manager.recordEvent("bookfree", "");
                NovelCoreReaderManagerCallbackImpl.isPlaying = true;
                BookShelfManager.showTempFreeTipStatic(FreeBookCallback.this.manager, FreeBookCallback.this.appContext, remaining, FreeBookCallback.this.showDialog);
                return;
            }
            return;
        }
        // Whenever data is present, the shared isPlaying flag follows its visible flag.
        NovelCoreReaderManagerCallbackImpl.isPlaying = data.visible;
        NovelPrefsHolder.DEFAULT.setEntry(data.bannerConfig);
        NovelPrefsHolder.DEFAULT.bookInfo = data.extra;
        // A selected extra clears the ad repository here and also ends the method early in the
        // final block.
        if (data.extra != null && data.extra.selected) {
            NovelAdRepository.INSTANCE.clear();
        }
        BookShelfManager.setPendingRecord(FreeBookCallback.this.manager, FreeBookCallback.this.bookId, data.subtitle);
        if (data.membership != null) {
            String str = data.membership.toast;
            String str2 = data.membership.profixText;
            long j2 = data.membership.endTime;
            // endTime is taken as seconds and compared with the current time divided by 1000; an
            // active membership records its prefix text and end time joined by a colon.
            if (j2 > System.currentTimeMillis() / 1000) {
                FreeBookCallback.this.manager.recordEvent("membership", str2 + ":" + j2);
                ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("7daysfree", null);
            }
            // The toast is shown whether or not the membership has ended, as long as its text is
            // non-empty.
            if (!TextUtils.isEmpty(str)) {
                BookShelfManager.showToastTipStatic(FreeBookCallback.this.manager, FreeBookCallback.this.appContext, str, FreeBookCallback.this.showDialog);
            }
        } else if (data.selected) {
            String str3 = data.tip;
            long j3 = data.updatedAt;
            // updatedAt uses the same seconds comparison as the membership end time.
            if (j3 > System.currentTimeMillis() / 1000) {
                FreeBookCallback.this.manager.recordEvent("7daysfree", str3 + ":" + j3);
                ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("7daysfree", null);
            }
            BookShelfManager.showShelfTipStatic(FreeBookCallback.this.manager, FreeBookCallback.this.appContext, data.shelfTip, FreeBookCallback.this.showDialog);
        } else if (data.visible) {
            FreeBookCallback.this.manager.recordEvent("bookfree", "");
            // The parsed duration of data.id is multiplied by 1000; for example, a parsed 60 is
            // passed on as 60000.
            BookShelfManager.showTempFreeTipStatic(FreeBookCallback.this.manager, FreeBookCallback.this.appContext, NovelUtils.parseDuration(data.id) * 1000L, FreeBookCallback.this.showDialog);
        } else {
            // When no branch applies, an event with empty name and value is still recorded.
            FreeBookCallback.this.manager.recordEvent("", "");
            ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("7daysfree", null);
        }
        if (data.hasCountdown) {
            // The countdown is converted to milliseconds and stored back on the data object
            long j4 = data.countdown *= 1000L;
            // This is the time left until the countdown ends, for example a countdown of 5000
            // seconds becomes 5,000,000 ms minus now.
            long currentTimeMillis = j4 - System.currentTimeMillis();
            // An expired countdown or any empty display string returns here, which also skips the
            // extra handling at the end.
            if (currentTimeMillis <= 0 || TextUtils.isEmpty(data.nightMode) || TextUtils.isEmpty(data.type) || TextUtils.isEmpty(data.title) || TextUtils.isEmpty(data.selectedIconKey)) {
                return;
            }
            if (FreeBookCallback.this.manager.shouldShowReaderGuide(currentTimeMillis)) {
                FreeBookCallback.this.manager.onDownloadUpdate(FreeBookCallback.this.appContext, data, currentTimeMillis);
            }
            // Hourly checkpoints from 1 to 23 hours
            long[] jArr = new long[23];
            for (int i2 = 22; i2 >= 0; i2--) {
                // Index 0 holds 3,600,000 ms and index 22 holds 82,800,000 ms.
                jArr[i2] = (i2 + 1) * 3600 * 1000;
            }
            // Only one scheduler run at a time; returning here also skips the extra handling
            // below.
            if (ReadTimeScheduler.running) {
                return;
            }
            ReadTimeScheduler readTimeScheduler = ReadTimeScheduler.getInstance(currentTimeMillis, jArr);
            // The listener pairs this callback with the data so the scheduler's results can refer
            // back to both.
            readTimeScheduler.listener = new ResultPair(FreeBookCallback.this, data);
            readTimeScheduler.scheduleNext();
        }
        if (data.extra != null) {
            if (data.extra.selected) {
                ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("update_vip_menu", null);
                NovelForceAdUtils.updateTailAdState();
                return;
            }
            // For an unselected extra, the book id is passed as a string with false to the
            // download manager.
            NovelDownloadManager.onCacheUpdated(false, "" + FreeBookCallback.this.bookId);
        }
    }
}
