/*
 * Shows a book's chapters for offline download as a RecyclerView list of collapsible groups, and
 * keeps each chapter's and group's check state in their dataSource field. loadSection splits a
 * cached chapter list into groups of pageSize chapters, sets each chapter's starting status, and
 * ends the list with a footer row. Selection actions change chapter statuses, recompute the
 * affected group statuses, and update the activity's select-all state. They then rebuild
 * NovelDownloadManager's shared list of checked chapters and redraw the whole list. The items list
 * is guarded by lock and shared with the view callbacks, while needPayItems, chapterList and
 * chaptersByBook are static state on NovelDownloadManager.
 */
package app.novel.download.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.core.download.list.ui.model.DownloadGroup;
import app.novel.core.download.list.ui.model.DownloadModel2;
import app.data.model.CachedList;
import app.novel.download.ChapterHolder;
import app.novel.download.ChapterItem;
import app.novel.download.DownloadStatus2;
import app.novel.download.NovelDownloadManager;
import app.novel.download.ui.listener.ActivityHolder;
import app.novel.toast.ToastHelper2;
import app.novel.reader.NovelUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Implementing ChapterHolder lets refreshDownloadStatus register this adapter as
 * NovelDownloadManager.currentChapter before it starts a DownloadThread with it.
 */
public class DownloadListAdapter extends RecyclerView.Adapter implements ChapterHolder {
    public NovelDownloadListActivity activity;
    public LayoutInflater inflater;
    public ActivityHolder listState;
    /**
     * Guards items and the status changes made to groups and chapters. Methods that already hold
     * it call others that lock it again, which works because Java monitors are reentrant.
     */
    public final Object lock;
    /**
     * Holds the chapters of the group being built, and only while loadSection runs. Otherwise it
     * is null.
     */
    public ArrayList<ChapterItem> pendingItems;
    public RecyclerView recyclerView;
    /**
     * The most recently loaded list. isPartialLoaded reads its page, and it is set even when the
     * list turns out to have no entries.
     */
    public CachedList section;
    public String tag = "NovelDownloadListAdapter";
    /**
     * The flat rows the RecyclerView shows: DownloadGroup rows, each followed by its ChapterItem
     * rows when expanded, and one footer model at the end. Each model's index is its view type.
     */
    public ArrayList<DownloadModel2> items = new ArrayList<>();
    /**
     * The chapters of the loaded list. startDownload compares its size with the checked count to
     * tell whether the whole book was picked.
     */
    public ArrayList<ChapterItem> sourceItems = new ArrayList<>();

    public DownloadListAdapter(NovelDownloadListActivity activity, RecyclerView recyclerView) {
        new ArrayList<>();
        this.lock = new Object();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
    }

    /**
     * Gives each chapter a status, groups the chapters, and swaps in the new rows under the lock.
     * Example: 25 chapters with pageSize 10 give groups of 10, 10 and 5, so items becomes [g1, g2,
     * g3, footer]. With a pageSize of 0 or less the size test never matches, and every chapter
     * lands in one group closed at the last index. The result is handed to a
     * DownloadItemUpdateTask once the lock is released.
     */
    public final void loadSection(final CachedList cachedList, final String taskId) {
        // With no list or no entries, nothing changes and no update task is posted.
        if (cachedList == null || cachedList.entries == null) {
            return;
        }
        this.section = cachedList;
        ChapterItem currentChapter;
        DownloadGroup currentGroup;
        boolean allDone;
        synchronized (this.lock) {
            this.sourceItems = cachedList.entries;
            // An empty entry list leaves the old items in place, and no update task is posted.
            if (this.sourceItems == null || this.sourceItems.size() <= 0) {
                return;
            }
            String cid = NovelUtils.getCid();
            this.pendingItems = new ArrayList<>();
            ArrayList<DownloadModel2> newItems = new ArrayList<>();
            currentChapter = null;
            currentGroup = null;
            allDone = true;
            for (int i = 0; i < this.sourceItems.size(); i++) {
                ChapterItem chapter = this.sourceItems.get(i);
                DownloadStatus2 status;
                // The first matching rule wins. A chapter that can't be downloaded can't be
                // checked. One whose file already exists for this book counts as downloaded. Any
                // other chapter is checkable, starts checked only when taskId is the current
                // book's, and clears allDone.
                if (!NovelDownloadManager.isDownloadable(chapter)) {
                    status = DownloadStatus2.STATUS_CANT_NOT_CHECK;
                } else if (NovelDownloadManager.isChapterFileExists(this.activity.getBookId(), chapter.id)) {
                    status = DownloadStatus2.STATUS_DOWNLOADED;
                } else {
                    status = NovelDownloadManager.isCurrentBook(taskId) ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK;
                    allDone = false;
                }
                // The status is stored on the ChapterItem itself, so the group and the manager's
                // lists that hold the same object see it.
                chapter.dataSource = status;
                this.pendingItems.add(chapter);
                // The match ignores case, and an empty current cid matches nothing. If several
                // chapters match, the last one is kept.
                if (!TextUtils.isEmpty(cid) && cid.equalsIgnoreCase(chapter.cid)) {
                    currentChapter = chapter;
                }
                // Close the current group once it is full or the last chapter is reached
                if (this.pendingItems.size() == cachedList.pageSize || i == this.sourceItems.size() - 1) {
                    // The i == last test closes the short final group, as in the 25-chapter
                    // example where the third group gets 5 chapters.
                    DownloadGroup group = new DownloadGroup();
                    group.chapters.addAll(this.pendingItems);
                    // Also points each chapter's group field at this group and sets the group's
                    // own status.
                    boolean containsCurrent = updateSectionStatus(group);
                    if (containsCurrent) {
                        currentGroup = group;
                    }
                    // The group already holds its own copies of these references, so clearing the
                    // buffer leaves the group intact for the next page.
                    this.pendingItems.clear();
                    newItems.add(group);
                    String ubcPage = this.activity.getUbcPage();
                    // Only on the "reader_setting" page, and only for the group holding the
                    // current chapter, the group is put in expanded form: its chapters follow it
                    // as rows and selected is set.
                    if (!TextUtils.isEmpty(ubcPage) && "reader_setting".equalsIgnoreCase(ubcPage) && currentGroup != null && containsCurrent) {
                        newItems.addAll(group.chapters);
                        group.selected = true;
                    }
                }
            }
            this.pendingItems = null;
            // The whole row list is replaced in one assignment while the lock is held. A reader
            // that takes the lock sees either the old list or the finished new one.
            this.items = newItems;
            DownloadModel2 footer = new DownloadModel2();
            // View type 3 marks the footer row, and it is always the last item.
            footer.index = 3;
            this.items.add(footer);
        }
        // Posted after the lock is released. The task receives whether every chapter was already
        // done, the current chapter, and its group, each possibly null.
        CursorCloser.post(new DownloadItemUpdateTask(this, allDone, cachedList, currentChapter, currentGroup));
    }

    /**
     * Checks the task's own entries, not the adapter's rows. It returns true when the task is
     * missing or every entry is downloaded or uncheckable. For example, [DOWNLOADED, NO_CHECK]
     * gives false.
     */
    public boolean allDownloaded(String taskId) {
        boolean allDone = true;
        CachedList validTask = NovelDownloadManager.getValidTask(taskId);
        if (!(validTask == null || validTask.entries == null)) {
            for (ChapterItem chapterCell : validTask.entries) {
                if (!(chapterCell.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapterCell.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK)) {
                    allDone = false;
                }
            }
        }
        return allDone;
    }

    /**
     * Returns null for a position at or past the end, so onBindViewHolder can skip it.
     */
    public DownloadModel2 getItem(int i) {
        synchronized (this.lock) {
            if (i < this.items.size()) {
                return this.items.get(i);
            }
            return null;
        }
    }

    /**
     * Checks both bounds and returns null outside them or on an empty list. This read takes no
     * lock.
     */
    public DownloadModel2 getItemAt(int i) {
        if (this.items != null && this.items.size() > 0 && i >= 0 && i <= this.items.size() - 1) {
            return this.items.get(i);
        }
        return null;
    }

    /**
     * Returns the manager's shared list of checked chapters, not this adapter's rows.
     */
    public ArrayList<ChapterItem> getItems() {
        return NovelDownloadManager.getChapterList();
    }

    /**
     * Uses the same preconditions that selectMatchingItems checks: a book id, a logged-in user,
     * and a non-empty stored chapter list for that book.
     */
    public boolean hasPendingSelection() {
        if (this.activity == null || TextUtils.isEmpty(this.activity.getBookId())) {
            return false;
        }
        if (!this.activity.isLoggedIn()) {
            return false;
        }
        String bookId = this.activity.getBookId();
        if (NovelDownloadManager.chaptersByBook != null && NovelDownloadManager.chaptersByBook.size() > 0) {
            ArrayList<ChapterItem> chapters = NovelDownloadManager.chaptersByBook.get(bookId);
            if (chapters != null && chapters.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns without doing anything when the shared list is empty or the book id is missing.
     */
    public void refreshDownloadStatus() {
        if (NovelDownloadManager.getChapterList() == null || NovelDownloadManager.getChapterList().size() == 0 || this.activity == null || TextUtils.isEmpty(this.activity.getBookId())) {
            return;
        }
        NovelDownloadManager.currentChapter = this;
        ArrayList<ChapterItem> chapterList = NovelDownloadManager.getChapterList();
        // The map is emptied first so it holds only the current list. If two chapters share a key,
        // the later one replaces the earlier.
        NovelDownloadManager.chapterById.clear();
        if (chapterList != null) {
            for (ChapterItem chapterCell : chapterList) {
                NovelDownloadManager.chapterById.put(chapterCell.key, chapterCell);
            }
        }
        new DownloadThread(this).start();
    }

    /**
     * Downloads the checked chapters: they become the shared download list, and the book's
     * offline download opens from the first of them (its pay status is checked there); with every
     * chapter checked, the whole book.
     */
    public void startDownload(String bookId) {
        // Rebuilds the shared list from the current checks first, so the values below describe
        // what is checked now.
        refreshSelectionState();
        ArrayList<ChapterItem> chapters = NovelDownloadManager.getChapterList();
        if (chapters == null || chapters.isEmpty() || this.activity == null) {
            return;
        }
        // The parsed id is sent both as gid and as the download id.
        long gid = NovelUtils.parseBookId(bookId);
        ContentValues values = new ContentValues();
        values.put("gid", gid);
        values.put("key_download_id", gid);
        values.put("key_exist_story", NovelDownloadManager.hasLocalCache(bookId));
        // True when every loaded chapter is checked, for example 25 of 25.
        values.put("key_download_all", chapters.size() == this.sourceItems.size());
        // The shared list follows row order, groups from top to bottom, so this is the topmost
        // checked chapter.
        values.put("key_last_cid", chapters.get(0).cid);
        Intent intent = new Intent(this.activity, PayDownloadCoreStoryActivity.class);
        intent.putExtra("key_novel_values", values);
        this.activity.startActivity(intent);
    }

    /**
     * Recomputes one group from its checkable chapters only: both checked and unchecked gives
     * PART_CHECK, only checked gives YES_CHECK, anything else gives NO_CHECK. For example, [YES,
     * DOWNLOADED, NO] gives PART_CHECK. A group whose chapters are all downloaded also gets
     * NO_CHECK here.
     */
    public final void refreshSectionStatus(ChapterItem chapterCell) {
        if (chapterCell == null || chapterCell.group == null) {
            return;
        }
        DownloadGroup downloadGroup = chapterCell.group;
        synchronized (this.lock) {
            boolean anyChecked = false;
            boolean anyUnchecked = false;
            for (int i = 0; i < downloadGroup.chapters.size(); i++) {
                ChapterItem chapter = downloadGroup.chapters.get(i);
                if (!(chapter == null || chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapter.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK)) {
                    if (chapter.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
                        anyUnchecked = true;
                    } else if (chapter.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
                        anyChecked = true;
                    }
                    // Once both kinds have been seen, the result can't change, so the scan stops
                    // early.
                    if (anyUnchecked && anyChecked) {
                        break;
                    }
                }
            }
            downloadGroup.dataSource = (!anyChecked || !anyUnchecked) ? anyChecked ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_PART_CHECK;
        }
    }

    /**
     * Copies every checked chapter into NovelDownloadManager's list, in row order. Both the clear
     * and the adds happen only when there is no current book. Otherwise the list is left as it is,
     * but the activity is still told about it.
     */
    public void refreshSelectionState() {
        // With no rows, nothing is rebuilt and the activity isn't called.
        if (this.items != null && this.items.size() > 0) {
            synchronized (this.lock) {
                if (!NovelDownloadManager.hasCurrentBook()) {
                    NovelDownloadManager.chapterList.clear();
                }
                for (int i = 0; i < this.items.size(); i++) {
                    DownloadModel2 downloadModel2 = this.items.get(i);
                    // Only group rows are walked, so a chapter shown as an expanded row isn't
                    // added a second time.
                    if (downloadModel2 instanceof DownloadGroup) {
                        DownloadGroup downloadGroup = (DownloadGroup) downloadModel2;
                        if (downloadGroup.chapters != null && downloadGroup.chapters.size() > 0) {
                            for (int j = 0; j < downloadGroup.chapters.size(); j++) {
                                ChapterItem chapterCell = downloadGroup.chapters.get(j);
                                if (!(chapterCell == null || chapterCell.dataSource != DownloadStatus2.STATUS_YES_CHECK || NovelDownloadManager.hasCurrentBook())) {
                                    NovelDownloadManager.addChapter(chapterCell);
                                }
                            }
                        }
                    }
                }
                if (this.activity != null) {
                    this.activity.onChaptersChanged(NovelDownloadManager.getChapterList());
                }
            }
        }
    }

    /**
     * Works from group statuses. Any partial group, or a mix of checked and unchecked groups,
     * gives PART_CHECK. Some checked and none unchecked gives YES_CHECK. No checked or unchecked
     * groups at all (only downloaded or uncheckable) gives DOWNLOADED. Only unchecked groups give
     * NO_CHECK.
     */
    public final void updateActivityButtonState() {
        if (this.activity != null && this.items != null && this.items.size() > 0) {
            boolean anyChecked = false;
            boolean anyUnchecked = false;
            boolean anyPartial = false;
            for (int i = 0; i < this.items.size(); i++) {
                DownloadModel2 downloadModel2 = this.items.get(i);
                if (downloadModel2 != null && (downloadModel2 instanceof DownloadGroup)) {
                    if (downloadModel2.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
                        anyChecked = true;
                    }
                    if (downloadModel2.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
                        anyUnchecked = true;
                    }
                    if (downloadModel2.dataSource == DownloadStatus2.STATUS_PART_CHECK) {
                        anyPartial = true;
                    }
                }
            }
            if (anyPartial || (anyChecked && anyUnchecked)) {
                this.activity.setSelectStatus(DownloadStatus2.STATUS_PART_CHECK);
            } else if (anyChecked || !anyUnchecked) {
                this.activity.setSelectStatus(anyChecked ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_DOWNLOADED);
            } else {
                this.activity.setSelectStatus(DownloadStatus2.STATUS_NO_CHECK);
            }
        }
    }

    /**
     * Checks chapters by type and never unchecks any. With freeOnly only type 1 is picked.
     * Otherwise types 1 and 4 are picked, plus type 2 when includePaid. Chapters of other types
     * keep their status but mark the group as not fully checked.
     */
    public final void updateAllStatus(boolean includePaid, boolean freeOnly) {
        synchronized (this.lock) {
            for (int i = 0; i < this.items.size(); i++) {
                DownloadModel2 downloadModel2 = this.items.get(i);
                if (downloadModel2 instanceof DownloadGroup) {
                    DownloadGroup downloadGroup = (DownloadGroup) downloadModel2;
                    // Groups set to DOWNLOADED or CANT_NOT_CHECK by updateSectionStatus, and empty
                    // groups, are skipped entirely.
                    if (!(downloadModel2.dataSource == DownloadStatus2.STATUS_DOWNLOADED || downloadModel2.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || downloadGroup.chapters == null || downloadGroup.chapters.size() <= 0)) {
                        boolean anyChecked = false;
                        boolean allChecked = true;
                        for (int j = 0; j < downloadGroup.chapters.size(); j++) {
                            ChapterItem chapterCell = downloadGroup.chapters.get(j);
                            if (chapterCell != null && chapterCell.dataSource != DownloadStatus2.STATUS_DOWNLOADED && chapterCell.dataSource != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                if (freeOnly) {
                                    if (chapterCell.type == 1) {
                                        chapterCell.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                        anyChecked = true;
                                    } else {
                                        allChecked = false;
                                    }
                                } else if (includePaid ? chapterCell.type == 1 || chapterCell.type == 2 || chapterCell.type == 4 : chapterCell.type == 1 || chapterCell.type == 4) {
                                    chapterCell.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                    anyChecked = true;
                                } else {
                                    allChecked = false;
                                }
                            }
                        }
                        // All eligible chapters gives YES_CHECK, some gives PART_CHECK, none gives
                        // NO_CHECK. This holds even when the group had other chapters checked
                        // before.
                        downloadGroup.dataSource = (!anyChecked || !allChecked) ? anyChecked ? DownloadStatus2.STATUS_PART_CHECK : DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_YES_CHECK;
                    }
                }
            }
            // The button state is taken from the new group statuses before the shared list is
            // rebuilt. The redraw runs only after the lock is released.
            updateActivityButtonState();
            refreshSelectionState();
        }
        notifyAndRefresh();
    }

    /**
     * Sets every checkable chapter in every active group to status. needPayItems is cleared first
     * so it holds only the type 2 chapters checked in this pass. Nothing is queued when
     * isPartialLoaded is true, though selecting them is still reported.
     */
    public void updateAllStatusTo(DownloadStatus2 status, boolean showPay) {
        synchronized (this.lock) {
            NovelDownloadManager.needPayItems.clear();
            boolean payAdded = false;
            boolean vipSelected = false;
            for (int i = 0; i < this.items.size(); i++) {
                DownloadModel2 downloadModel2 = this.items.get(i);
                if (downloadModel2 instanceof DownloadGroup) {
                    DownloadGroup downloadGroup = (DownloadGroup) downloadModel2;
                    if (!(downloadModel2.dataSource == DownloadStatus2.STATUS_DOWNLOADED || downloadModel2.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || downloadGroup.chapters == null || downloadGroup.chapters.size() <= 0)) {
                        // Each refreshSectionStatus call below recomputes this value from the
                        // chapters, so after the last chapter the group shows the real mix.
                        downloadGroup.dataSource = status;
                        for (int j = 0; j < downloadGroup.chapters.size(); j++) {
                            ChapterItem chapterCell = downloadGroup.chapters.get(j);
                            if (!(chapterCell.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapterCell.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK)) {
                                if (chapterCell.type == 2 && status == DownloadStatus2.STATUS_YES_CHECK) {
                                    if (!isPartialLoaded()) {
                                        NovelDownloadManager.needPayItems.add(chapterCell);
                                        payAdded = true;
                                    }
                                    vipSelected = true;
                                }
                                chapterCell.dataSource = status;
                                // This re-enters the lock already held here.
                                refreshSectionStatus(chapterCell);
                            }
                        }
                    }
                }
            }
            updateActivityButtonState();
            // The pay prompt needs showPay, but the VIP report is sent whenever a type 2 chapter
            // was checked.
            if (payAdded && showPay && this.activity != null) {
                this.activity.onPayStarted();
            }
            if (vipSelected && this.activity != null) {
                this.activity.reportSelectVip();
            }
        }
        notifyAndRefresh();
    }

    /**
     * Checks the tapped chapter and every later checkable chapter in its group, and leaves earlier
     * ones as they are. Example: [c1 NO, c2 DOWNLOADED, c3 NO, c4 NO] with c3 tapped checks c3 and
     * c4, and the unchecked c1 makes the group PART_CHECK. If the tapped id isn't in the group,
     * nothing is checked and the group becomes NO_CHECK.
     */
    public final void updateItemsInSection(boolean suppressPay, ChapterItem chapterCell, DownloadGroup downloadGroup) {
        if (chapterCell == null || downloadGroup == null) {
            return;
        }
        DownloadStatus2 groupStatus = downloadGroup.dataSource;
        // A group that is downloaded or uncheckable, or empty, only gets scrolled to.
        if (groupStatus != DownloadStatus2.STATUS_DOWNLOADED && groupStatus != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            ArrayList<ChapterItem> chapters = downloadGroup.chapters;
            if (!(chapters == null || chapters.size() <= 0 || chapters == null)) {
                synchronized (this.lock) {
                    NovelDownloadManager.needPayItems.clear();
                    boolean anyBefore = false;
                    boolean anyChecked = false;
                    int start = -1;
                    for (int i = 0; i < chapters.size(); i++) {
                        ChapterItem chapter = chapters.get(i);
                        if (chapter != null) {
                            if (chapter.id.equals(chapterCell.id)) {
                                // The index is set before the status test below, so the tapped
                                // chapter itself is included.
                                start = i;
                            }
                            if (chapter.dataSource != DownloadStatus2.STATUS_DOWNLOADED && chapter.dataSource != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                if (start == -1) {
                                    anyBefore = true;
                                } else {
                                    // Type 2 chapters are queued for payment unless suppressPay is
                                    // set, in which case they are still checked.
                                    if (!suppressPay && chapter.type == 2) {
                                        NovelDownloadManager.needPayItems.add(chapter);
                                    }
                                    chapter.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                    anyChecked = true;
                                }
                            }
                        }
                    }
                    downloadGroup.dataSource = (anyChecked && anyBefore) ? DownloadStatus2.STATUS_PART_CHECK : anyChecked ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK;
                    updateActivityButtonState();
                    refreshSelectionState();
                }
                notifyAndRefresh();
                // The pay prompt runs after the redraw and outside the lock.
                if (!suppressPay && NovelDownloadManager.needPayItems.size() > 0 && this.activity != null) {
                    this.activity.onPayStarted();
                }
                scrollToItem(chapterCell);
                return;
            }
        }
        scrollToItem(chapterCell);
    }

    /**
     * Unlike refreshSectionStatus, this counts every chapter and takes no lock. Both kinds gives
     * PART_CHECK, only unchecked gives NO_CHECK, only checked gives YES_CHECK. A group with
     * neither, for example all downloaded, gives DOWNLOADED.
     */
    public void updateGroupStatus(ChapterItem chapterCell) {
        if (chapterCell == null || chapterCell.group == null) {
            return;
        }
        DownloadGroup downloadGroup = chapterCell.group;
        ArrayList<ChapterItem> chapters = downloadGroup.chapters;
        if (chapters != null && chapters.size() > 0) {
            boolean anyChecked = false;
            boolean anyUnchecked = false;
            for (int i = 0; i < chapters.size(); i++) {
                ChapterItem chapter = chapters.get(i);
                if (chapter != null) {
                    if (chapter.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
                        anyUnchecked = true;
                    }
                    if (chapter.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
                        anyChecked = true;
                    }
                }
            }
            downloadGroup.dataSource = anyChecked && anyUnchecked ? DownloadStatus2.STATUS_PART_CHECK
                    : !anyChecked && anyUnchecked ? DownloadStatus2.STATUS_NO_CHECK
                    : anyChecked ? DownloadStatus2.STATUS_YES_CHECK
                    : DownloadStatus2.STATUS_DOWNLOADED;
            // Redraws before updating the button, and only when the group has chapters.
            notifyAndRefresh();
            updateActivityButtonState();
        }
    }

    /**
     * Sets each chapter's group back-reference, which refreshSectionStatus, updateGroupStatus and
     * scrollToItem depend on, and gives the group its first status. All uncheckable gives
     * CANT_NOT_CHECK; otherwise any NO_CHECK chapter gives NO_CHECK; any other mix gives
     * DOWNLOADED. For example, [CANT, DOWNLOADED] gives DOWNLOADED, and [DOWNLOADED, NO] gives
     * NO_CHECK. Returns whether a chapter's cid matches the current one, ignoring case.
     */
    public final boolean updateSectionStatus(DownloadGroup downloadGroup) {
        if (downloadGroup == null || downloadGroup.chapters == null || downloadGroup.chapters.size() <= 0) {
            return false;
        }
        boolean containsCurrent = false;
        boolean allUncheckable = true;
        boolean anyUnchecked = false;
        String cid = NovelUtils.getCid();
        for (int i = 0; i < downloadGroup.chapters.size(); i++) {
            ChapterItem chapterCell = downloadGroup.chapters.get(i);
            if (chapterCell != null) {
                chapterCell.group = downloadGroup;
                if (chapterCell.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
                    anyUnchecked = true;
                }
                if (chapterCell.dataSource != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                    allUncheckable = false;
                }
                if (!TextUtils.isEmpty(cid) && cid.equalsIgnoreCase(chapterCell.cid)) {
                    containsCurrent = true;
                }
            }
        }
        downloadGroup.dataSource = allUncheckable ? DownloadStatus2.STATUS_CANT_NOT_CHECK : anyUnchecked ? DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_DOWNLOADED;
        return containsCurrent;
    }

    @Override
    public int getItemCount() {
        int size;
        // A null row list counts as zero rows.
        synchronized (this.lock) {
            size = this.items == null ? 0 : this.items.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int i) {
        int viewType;
        synchronized (this.lock) {
            // The model's index is used as the view type, and onCreateViewHolder receives it as i.
            // The footer uses 3.
            viewType = this.items.get(i).index;
        }
        return viewType;
    }

    public boolean isPartialLoaded() {
        if (this.section == null) {
            return false;
        }
        // When this is true, bulk checks of type 2 chapters don't add them to needPayItems.
        return this.section.page == 1;
    }

    /**
     * When the task is missing, nothing loads and the refreshing indicator is left as it is.
     */
    public void loadSectionById(String taskId) {
        CachedList validTask = NovelDownloadManager.getValidTask(taskId);
        if (validTask != null && validTask.entries != null) {
            loadSection(validTask, taskId);
            if (this.activity != null) {
                this.activity.setRefreshing(false);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        app.novel.download.chapter.cell.DownloadViewHolder itemView = ((DownloadViewHolder) viewHolder).item;
        DownloadModel2 item = getItem(i);
        // A null model, from a position past the end of items, is not bound.
        if (itemView != null && item != null) {
            itemView.bind(i, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type from getItemViewType is passed through as i, and the holder is chosen from
        // it.
        return DownloadViewHolder.create(this.activity, this, this.inflater, viewGroup, i);
    }

    /**
     * Collapses a group: removeAll drops every row equal to any of the given chapters, wherever it
     * sits.
     */
    public void removeItems(ArrayList<ChapterItem> chapters, int i) {
        if (chapters != null && chapters.size() > 0) {
            synchronized (this.lock) {
                this.items.removeAll(chapters);
            }
            notifyAndRefresh();
        }
    }

    /**
     * For each queued paid chapter of type 2 that is still in the shared list (matched by id,
     * ignoring case), unchecks it if it is still checkable, recomputes its group, and drops it
     * from the list. Returns early when either list is empty.
     */
    public void removeUnselected() {
        if (NovelDownloadManager.needPayItems == null || NovelDownloadManager.needPayItems.size() <= 0 || NovelDownloadManager.getChapterList() == null || NovelDownloadManager.getChapterList().size() <= 0) {
            return;
        }
        synchronized (this.lock) {
            for (ChapterItem chapterCell : NovelDownloadManager.needPayItems) {
                if (chapterCell != null && chapterCell.type == 2) {
                    ArrayList<ChapterItem> chapterList = NovelDownloadManager.getChapterList();
                    for (ChapterItem selected : NovelDownloadManager.getChapterList()) {
                        if (selected != null && selected.id.equalsIgnoreCase(chapterCell.id)) {
                            if (NovelDownloadManager.isDownloadable(selected) && selected.dataSource != DownloadStatus2.STATUS_CANT_NOT_CHECK && selected.dataSource != DownloadStatus2.STATUS_DOWNLOADED) {
                                selected.dataSource = DownloadStatus2.STATUS_NO_CHECK;
                                refreshSectionStatus(selected);
                            }
                            // The break ends the loop right after the removal, so the for-each
                            // never steps on after its list changed.
                            chapterList.remove(selected);
                            break;
                        }
                    }
                    NovelDownloadManager.setChapterList(chapterList);
                }
            }
            updateActivityButtonState();
            refreshSelectionState();
        }
        // This redraws directly rather than through notifyAndRefresh, so activity.onDataChanged
        // isn't called. The pay queue is emptied after the redraw.
        notifyDataSetChanged();
        NovelDownloadManager.needPayItems.clear();
    }

    public void scheduleItemUpdate(ChapterItem chapterCell) {
        // The chapter is handed to a DownloadCallbackTask posted through CursorCloser rather than
        // handled here.
        CursorCloser.post(new DownloadCallbackTask(this, chapterCell));
    }

    /**
     * Checks the chapters of this book that were stored in chaptersByBook, matching them by key.
     * It has the same preconditions as hasPendingSelection. Chapters with other keys keep their
     * status but mark the group as not fully checked. For example, a group [k1, k2, k3] with
     * stored keys {k1, k3} becomes PART_CHECK.
     */
    public void selectMatchingItems() {
        if (this.activity == null || TextUtils.isEmpty(this.activity.getBookId()) || !this.activity.isLoggedIn()) {
            return;
        }
        String bookId = this.activity.getBookId();
        if (NovelDownloadManager.chaptersByBook == null || NovelDownloadManager.chaptersByBook.size() <= 0) {
            return;
        }
        ArrayList<ChapterItem> chapters = NovelDownloadManager.chaptersByBook.get(bookId);
        if (chapters == null || chapters.size() <= 0) {
            return;
        }
        // Empty keys are skipped here and on the row side, so they never match.
        HashSet hashSet = new HashSet();
        for (ChapterItem chapterCell : chapters) {
            if (chapterCell != null && !TextUtils.isEmpty(chapterCell.key)) {
                hashSet.add(chapterCell.key);
            }
        }
        if (hashSet.isEmpty()) {
            return;
        }
        ChapterItem firstMatch = null;
        synchronized (this.lock) {
            for (int i = 0; i < this.items.size(); i++) {
                DownloadModel2 downloadModel2 = this.items.get(i);
                if (downloadModel2 instanceof DownloadGroup) {
                    DownloadGroup downloadGroup = (DownloadGroup) downloadModel2;
                    if (!(downloadModel2.dataSource == DownloadStatus2.STATUS_DOWNLOADED || downloadModel2.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || downloadGroup.chapters == null || downloadGroup.chapters.size() <= 0)) {
                        boolean anyChecked = false;
                        boolean allChecked = true;
                        for (int j = 0; j < downloadGroup.chapters.size(); j++) {
                            ChapterItem chapter = downloadGroup.chapters.get(j);
                            if (!(chapter == null || chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapter.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || TextUtils.isEmpty(chapter.key))) {
                                if (hashSet.contains(chapter.key)) {
                                    chapter.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                    // This is the first match in row order, which scrollToItem
                                    // later brings into view.
                                    if (firstMatch == null) {
                                        firstMatch = chapter;
                                    }
                                    anyChecked = true;
                                } else {
                                    allChecked = false;
                                }
                            }
                        }
                        if (anyChecked && allChecked) {
                            downloadGroup.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                        } else if (anyChecked) {
                            downloadGroup.dataSource = DownloadStatus2.STATUS_PART_CHECK;
                        } else {
                            downloadGroup.dataSource = DownloadStatus2.STATUS_NO_CHECK;
                        }
                    }
                }
            }
            updateActivityButtonState();
            refreshSelectionState();
        }
        notifyAndRefresh();
        scrollToItem(firstMatch);
        // The stored chapters are cleared for every book, so a stored selection is applied once.
        NovelDownloadManager.chaptersByBook.clear();
    }

    /**
     * Checks every type 10 chapter in every active group, keeps chapters that are already checked,
     * and unchecks nothing. Other unchecked chapters make a group PART_CHECK, and a group with
     * nothing checked becomes NO_CHECK. Shows a toast after the redraw.
     */
    public void selectNeedPayItems() {
        synchronized (this.lock) {
            for (int i = 0; i < this.items.size(); i++) {
                DownloadModel2 downloadModel2 = this.items.get(i);
                if (downloadModel2 instanceof DownloadGroup) {
                    DownloadGroup downloadGroup = (DownloadGroup) downloadModel2;
                    if (!(downloadModel2.dataSource == DownloadStatus2.STATUS_DOWNLOADED || downloadModel2.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || downloadGroup.chapters == null || downloadGroup.chapters.size() <= 0)) {
                        boolean anyChecked = false;
                        boolean allChecked = true;
                        for (int j = 0; j < downloadGroup.chapters.size(); j++) {
                            ChapterItem chapterCell = downloadGroup.chapters.get(j);
                            if (!(chapterCell == null || chapterCell.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapterCell.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK)) {
                                if (chapterCell.type == 10 || chapterCell.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
                                    chapterCell.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                    anyChecked = true;
                                } else {
                                    allChecked = false;
                                }
                            }
                        }
                        downloadGroup.dataSource = (!anyChecked || !allChecked) ? anyChecked ? DownloadStatus2.STATUS_PART_CHECK : DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_YES_CHECK;
                    }
                }
            }
            updateActivityButtonState();
            refreshSelectionState();
        }
        notifyAndRefresh();
        ToastHelper2.makeToast(UbcUtils.getContext(), R.string.novel_download_select_need_pay_for_whole_buy).show(false);
    }

    /**
     * Removes the group's chapter rows from the list. The position is passed on unchanged.
     */
    public void selectSection(int position, DownloadGroup downloadGroup) {
        if (downloadGroup != null && downloadGroup.chapters != null) {
            removeItems(downloadGroup.chapters, position);
        }
    }

    /**
     * Expands the group at position, then scrolls. If the group row is above the first visible
     * row, it scrolls straight to it. If it is within the visible range, it smooth-scrolls by that
     * child's top so the row lands at the top. Example: first visible 4 and position 6 give offset
     * 2. A group below the last visible row gets no scroll. The list view is read from
     * NovelDownloadListActivity.getChapterList on listState's activity.
     */
    public void showSection(int position, DownloadGroup downloadGroup) {
        if (downloadGroup != null && downloadGroup.chapters != null) {
            insertItems(downloadGroup.chapters, position);
            int first = NovelDownloadListActivity.getChapterList(this.listState.activity).getChildAdapterPosition(NovelDownloadListActivity.getChapterList(this.listState.activity).getChildAt(0));
            int last = NovelDownloadListActivity.getChapterList(this.listState.activity).getChildAdapterPosition(NovelDownloadListActivity.getChapterList(this.listState.activity).getChildAt(NovelDownloadListActivity.getChapterList(this.listState.activity).getChildCount() - 1));
            if (position < first) {
                NovelDownloadListActivity.getChapterList(this.listState.activity).scrollToPosition(position);
                return;
            }
            if (position <= last) {
                int offset = position - first;
                if (offset >= 0 && offset < NovelDownloadListActivity.getChapterList(this.listState.activity).getChildCount()) {
                    NovelDownloadListActivity.getChapterList(this.listState.activity).smoothScrollBy(0, NovelDownloadListActivity.getChapterList(this.listState.activity).getChildAt(offset).getTop());
                }
            }
        }
    }

    /**
     * Scrolls to the tapped chapter both before and after the change. For type 1 or 4, it checks
     * type 1 and 4 chapters from the tapped one to the end of its group. For type 10, it checks
     * every type 10 chapter in all groups. Other types change nothing but still redraw.
     */
    public final void toggleItem(boolean suppressPay, ChapterItem chapterCell, DownloadGroup downloadGroup) {
        if (chapterCell != null && downloadGroup != null) {
            scrollToItem(chapterCell);
            if (chapterCell.type == 1 || chapterCell.type == 4) {
                boolean anyChecked = false;
                boolean anyUnchecked = false;
                int start = -1;
                synchronized (this.lock) {
                    // The pay queue is cleared here and nothing in this method adds to it.
                    NovelDownloadManager.needPayItems.clear();
                    for (int i = 0; i < downloadGroup.chapters.size(); i++) {
                        ChapterItem chapter = downloadGroup.chapters.get(i);
                        if (chapter != null) {
                            if (chapter.id.equals(chapterCell.id)) {
                                start = i;
                            }
                            if (chapter.dataSource != DownloadStatus2.STATUS_DOWNLOADED && chapter.dataSource != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                // Earlier chapters, and later ones of other types, are not changed
                                // but count as unchecked. So [a NO, b tapped, c type 2 NO] checks
                                // only b, and the group becomes PART_CHECK.
                                if (start != -1 && (chapter.type == 1 || chapter.type == 4)) {
                                    chapter.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                    anyChecked = true;
                                } else {
                                    anyUnchecked = true;
                                }
                            }
                        }
                    }
                    downloadGroup.dataSource = (!anyChecked || !anyUnchecked) ? anyChecked ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_PART_CHECK;
                    updateActivityButtonState();
                    refreshSelectionState();
                }
            } else if (chapterCell.type == 10) {
                synchronized (this.lock) {
                    for (int i = 0; i < this.items.size(); i++) {
                        DownloadModel2 downloadModel2 = this.items.get(i);
                        if (downloadModel2 instanceof DownloadGroup) {
                            DownloadGroup group = (DownloadGroup) downloadModel2;
                            if (!(downloadModel2.dataSource == DownloadStatus2.STATUS_DOWNLOADED || downloadModel2.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || group.chapters == null || group.chapters.size() <= 0)) {
                                boolean anyChecked = false;
                                boolean allChecked = true;
                                for (int j = 0; j < group.chapters.size(); j++) {
                                    ChapterItem chapter = group.chapters.get(j);
                                    if (!(chapter == null || chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapter.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK)) {
                                        if (chapter.type == 10) {
                                            chapter.dataSource = DownloadStatus2.STATUS_YES_CHECK;
                                            anyChecked = true;
                                        } else {
                                            allChecked = false;
                                        }
                                    }
                                }
                                group.dataSource = (!anyChecked || !allChecked) ? anyChecked ? DownloadStatus2.STATUS_PART_CHECK : DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_YES_CHECK;
                            }
                        }
                    }
                    updateActivityButtonState();
                    refreshSelectionState();
                }
            }
            notifyAndRefresh();
            if (!suppressPay && NovelDownloadManager.needPayItems.size() > 0 && this.activity != null) {
                this.activity.onPayStarted();
            }
            scrollToItem(chapterCell);
        }
    }

    /**
     * Unchecks every checked type 10 chapter in all active groups. Checked chapters of other types
     * stay checked. allChecked turns false only when a type 10 chapter is unchecked here, and
     * unchecked chapters of other types don't affect it.
     */
    public void updateParentStatus() {
        synchronized (this.lock) {
            for (int i = 0; i < this.items.size(); i++) {
                DownloadModel2 downloadModel2 = this.items.get(i);
                if (downloadModel2 instanceof DownloadGroup) {
                    DownloadGroup downloadGroup = (DownloadGroup) downloadModel2;
                    if (!(downloadModel2.dataSource == DownloadStatus2.STATUS_DOWNLOADED || downloadModel2.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || downloadGroup.chapters == null || downloadGroup.chapters.size() <= 0)) {
                        boolean anyChecked = false;
                        boolean allChecked = true;
                        for (int j = 0; j < downloadGroup.chapters.size(); j++) {
                            ChapterItem chapterCell = downloadGroup.chapters.get(j);
                            if (chapterCell != null) {
                                DownloadStatus2 status = chapterCell.dataSource;
                                if (status != DownloadStatus2.STATUS_DOWNLOADED && status != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                                    if (chapterCell.type == 10 && status == DownloadStatus2.STATUS_YES_CHECK) {
                                        chapterCell.dataSource = DownloadStatus2.STATUS_NO_CHECK;
                                        allChecked = false;
                                    } else if (chapterCell.type != 10 && status == DownloadStatus2.STATUS_YES_CHECK) {
                                        anyChecked = true;
                                    }
                                }
                            }
                        }
                        downloadGroup.dataSource = (!anyChecked || !allChecked) ? anyChecked ? DownloadStatus2.STATUS_PART_CHECK : DownloadStatus2.STATUS_NO_CHECK : DownloadStatus2.STATUS_YES_CHECK;
                    }
                }
            }
            updateActivityButtonState();
            refreshSelectionState();
        }
        notifyAndRefresh();
    }

    /**
     * Checks or unchecks every checkable chapter of one group and recomputes the group after each
     * one. needPayItems isn't cleared first, so chapters queued by earlier calls stay in it.
     */
    public void updateSection(DownloadGroup downloadGroup, boolean showPay, boolean checked) {
        if (downloadGroup != null && downloadGroup.chapters != null && downloadGroup.chapters != null && downloadGroup.chapters.size() > 0) {
            synchronized (this.lock) {
                boolean payAdded = false;
                boolean vipSelected = false;
                boolean wholeBuyTouched = false;
                for (int i = 0; i < downloadGroup.chapters.size(); i++) {
                    ChapterItem chapterCell = downloadGroup.chapters.get(i);
                    if (!(chapterCell == null || chapterCell.dataSource == DownloadStatus2.STATUS_DOWNLOADED || chapterCell.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK)) {
                        if (chapterCell.type == 2 && checked) {
                            if (!isPartialLoaded()) {
                                NovelDownloadManager.needPayItems.add(chapterCell);
                                payAdded = true;
                            }
                            vipSelected = true;
                        }
                        if (chapterCell.type == 10) {
                            wholeBuyTouched = true;
                        }
                        chapterCell.dataSource = checked ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK;
                        refreshSectionStatus(chapterCell);
                    }
                }
                if (payAdded && showPay && this.activity != null) {
                    this.activity.onPayStarted();
                }
                if (vipSelected && this.activity != null) {
                    this.activity.reportSelectVip();
                }
                // If a type 10 chapter was touched and the book's task is completed, the change
                // spreads to every group. Checking calls selectNeedPayItems (which shows its
                // toast), and unchecking calls updateParentStatus. Each of these redraws once, and
                // this method redraws again.
                if (wholeBuyTouched && this.activity != null && NovelDownloadManager.isTaskCompleted(this.activity.getBookId())) {
                    if (checked) {
                        selectNeedPayItems();
                    } else {
                        updateParentStatus();
                    }
                }
                updateActivityButtonState();
            }
            notifyAndRefresh();
        }
    }

    /**
     * Every change in this adapter redraws the whole list and then lets the activity react,
     * instead of notifying single rows.
     */
    public final void notifyAndRefresh() {
        notifyDataSetChanged();
        if (this.activity != null) {
            this.activity.onDataChanged();
        }
    }

    /**
     * Finds the first expanded chapter row whose id matches, ignoring case. If no row matches, or
     * the match is at row 0, nothing happens. Example: items [g1, c1, c2, footer] with c2 at 2
     * scrolls to row 1. The activity is then asked to scroll to the chapter's group.
     */
    public final void scrollToItem(ChapterItem chapterCell) {
        if (chapterCell == null || this.items == null || this.items.size() <= 0) {
            return;
        }
        int position = -1;
        for (int i = 0; i < this.items.size(); i++) {
            DownloadModel2 downloadModel2 = this.items.get(i);
            // Group rows are excluded, so only chapter rows can match.
            if (!(downloadModel2 instanceof DownloadGroup) && (downloadModel2 instanceof ChapterItem)) {
                ChapterItem candidate = (ChapterItem) downloadModel2;
                if (candidate != null && candidate.id.equalsIgnoreCase(chapterCell.id)) {
                    position = i;
                    break;
                }
            }
        }
        if (position <= 0) {
            return;
        }
        // Scroll to the row just above the matched chapter
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(position - 1);
        }
        if (this.activity != null) {
            this.activity.scrollToGroup(chapterCell.group);
        }
    }

    public final void insertItems(ArrayList<ChapterItem> chapters, int position) {
        if (chapters != null && chapters.size() > 0) {
            synchronized (this.lock) {
                // Inserts the chapters right after the group row at position. For example, a group
                // at row 2 with 3 chapters puts them at rows 3 to 5. position + 1 must not exceed
                // the row count.
                this.items.addAll(position + 1, chapters);
            }
            notifyAndRefresh();
        }
    }
}
