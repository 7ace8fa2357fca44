package app.novel.reader;

import ad.fetch.NovelAdRepository;
import ad.response.BannerConfig;
import app.novel.shelf.tab.ShelfTabItem;

public class FileTaskState {

    public BannerConfig entry;
    public int index;
    public boolean ready;
    public ShelfTabItem bookInfo;
    public int status;
    public String path;
    /** The reply's "membership_info.isVip" (ChapterContentTask sets it). */
    public int isVip;
    /** The user's membership kind, reported with the reading flow ("" while none is known). */
    public String membership = "";

    /** Set once a purchase changed what the reader holds, so it loads again. */
    public boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public FileTaskState(BaseReaderHelper basePresenter) {
        ready = false;
    }

    /**
     * Types 1 and 3 also clear the ad repository, so its ads load again. Null or other types only store the
     * entry.
     */
    public void setEntry(BannerConfig entry) {
        this.entry = entry;
        if (entry != null && (entry.type == 1 || entry.type == 3)) {
            NovelAdRepository.INSTANCE.clear();
        }
    }

    /**
     * True only when a tab item is set and selected.
     */
    public boolean isInfoReady() {
        return bookInfo != null && bookInfo.selected;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
