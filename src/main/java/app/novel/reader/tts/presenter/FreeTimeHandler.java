package app.novel.reader.tts.presenter;

import app.novel.reader.NovelPrefsHolder;
import ad.fetch.NovelAdRepository;
import app.novel.reader.FileTaskState;
import app.novel.shelf.tab.FreeTimeCallback;
import app.novel.shelf.tab.ShelfTabItem;
import app.novel.shelf.tab.TabItemData;
import novel.voice.flags.PlaybackFlags;
import app.novel.toast.ToastHelper2;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * Receives VIP state results, shows the subscription toasts and updates the cached state.
 */
public class FreeTimeHandler implements FreeTimeCallback {

    public final TtsReaderPresenter owner;

    public FreeTimeHandler(TtsReaderPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onFreeTimeResult(TabItemData result) {
        if (result == null) {
            return;
        }

        // Handle VIP payment confirmation if pending
        if (PlaybackFlags.payPending && PlaybackFlags.pausedByGuide) {
            ShelfTabItem booking = result.extra;
            if (booking != null) {
                PlaybackFlags.payPending = false;
                PlaybackFlags.pausedByGuide = false;

                ShelfTabItem book = NovelPrefsHolder.DEFAULT.bookInfo;
                if (book != null) {
                    // Read from the cached item before it is replaced below; after the overwrite
                    // this comparison would see the new state.
                    boolean wasSelected = book.selected;

                    if (!wasSelected && booking.selected) {
                        // First-time VIP subscription
                        ToastHelper2.makeToast(UbcUtils.getContext(), "您已开通VIP，畅享听书").show();
                    } else if (wasSelected && booking.selected && booking.itemId > book.itemId) {
                        // Existing VIP renewed
                        ToastHelper2.makeToast(UbcUtils.getContext(), "VIP续费成功，畅享听书").show();
                    }
                }
            }
        }

        // Update local state with new item
        FileTaskState holder = NovelPrefsHolder.DEFAULT;
        holder.setEntry(result.bannerConfig);
        // Overwritten even when extra is null, which clears the cached item.
        holder.bookInfo = result.extra;

        // A member (selected) drops the cached ads
        if (result.extra != null && result.extra.selected) {
            NovelAdRepository.INSTANCE.clear();
        }

        // Run the follow-up task in the background
        CursorCloser.runTask(new FreeTimeRefreshTask(this));
    }
}
