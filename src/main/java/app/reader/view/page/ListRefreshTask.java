/*
 * Installs a new page list into a ShiftPageAdapter and rebuilds everything derived from it while
 * holding the adapter's lock. The list may gain a book-tail thanks page and, when the reader is
 * idle, a chapter-end comment page after each chapter's last page. The adapter is then notified
 * and its "chapterIndex:pageIndex" position map is rebuilt. If the chapter just before the current
 * one has just been loaded in front of it, the view steps back onto that chapter's last entry.
 * Each run ends by updating the read velocity and calling finishRefresh.
 */
package app.reader.view.page;

import android.app.Activity;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.view.library.ReaderApp;
import app.reader.tail.BookTailView;

public class ListRefreshTask implements Runnable {
    public final ShiftPageAdapter adapter;
    /**
     * Replacement page list; it is installed first, so every later step reads it back through the
     * adapter.
     */
    public final CopyOnWriteArrayList pages;
    /**
     * When true, the chapter-end comment pages are not inserted on this refresh.
     */
    public final boolean silent;

    public ListRefreshTask(ShiftPageAdapter shiftPageAdapter, CopyOnWriteArrayList copyOnWriteArrayList, boolean z) {
        this.adapter = shiftPageAdapter;
        this.pages = copyOnWriteArrayList;
        this.silent = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The list swap, map rebuild, step back and finishRefresh all run as one step relative to
        // any other code that takes the same adapter lock.
        synchronized (ShiftPageAdapter.getLock(this.adapter)) {
            ShiftPageAdapter.setPages(this.adapter, this.pages);
            // The thanks page is added only when a thanks key is set and there are at least two
            // pages. It is appended to the installed list after its last page and takes that
            // page's chapter index and title.
            if (!TextUtils.isEmpty(BookTailView.getInstance().thanksContentKey) && ShiftPageAdapter.getPages(this.adapter) != null && ShiftPageAdapter.getPages(this.adapter).size() > 1) {
                PageData lastPage = ShiftPageAdapter.getPages(this.adapter).get(ShiftPageAdapter.getPages(this.adapter).size() - 1);
                if (ShiftPageAdapter.isLastInChapterStatic(this.adapter, lastPage)) {
                    PageData thanksPage = new PageData();
                    thanksPage.status = PageStatus.BOOK_TAIL_THANKS;
                    thanksPage.chapterIndex = lastPage.chapterIndex;
                    thanksPage.chapterTitle = lastPage.chapterTitle;
                    ShiftPageAdapter.getPages(this.adapter).add(thanksPage);
                }
            }
            // Chapter-end pages are inserted only when the reader is initialized, this refresh is
            // not silent, and none of voice playback, auto scrolling or dragging is active. The
            // result is built in a new list that then replaces the installed one.
            if (ReaderHelper.isReaderInitialized() && !this.silent && !ReaderHelper.isVoicePlaying() && !AutoScroller.autoScrolling && !AutoScroller.dragging && ShiftPageAdapter.getPages(this.adapter) != null && !ShiftPageAdapter.getPages(this.adapter).isEmpty()) {
                // Insert a chapter-end comment page after every chapter's last page
                CopyOnWriteArrayList temp = new CopyOnWriteArrayList();
                for (PageData page : ShiftPageAdapter.getPages(this.adapter)) {
                    temp.add(page);
                    if (page != null && page.isLastPage()) {
                        PageData end = new PageData();
                        end.status = PageStatus.CHAPTER_END_COMMENT;
                        end.chapterIndex = page.chapterIndex;
                        // The end page also copies the last page's pageIndex, so it has the same
                        // chapterIndex:pageIndex key as that page in the map built below.
                        end.pageIndex = page.pageIndex;
                        end.chapterTitle = page.chapterTitle;
                        temp.add(end);
                    }
                }
                ShiftPageAdapter.setPages(this.adapter, temp);
            }
            this.adapter.notifyDataSetChanged();
            // Any auto scroll still flagged is stopped once the new list has been published.
            if (AutoScroller.autoScrolling) {
                AutoScroller.autoScrolling = false;
            }
            if (ShiftPageAdapter.getPageIndexMap(this.adapter) != null) {
                ShiftPageAdapter.getPageIndexMap(this.adapter).clear();
                // Index positions by "chapterIndex:pageIndex"
                for (PageData p : ShiftPageAdapter.getPages(this.adapter)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(p.chapterIndex);
                    sb.append(":");
                    sb.append(p.pageIndex);
                    // The position comes from indexOf, so it is the first element equal to p, and
                    // when two pages share a key the later put wins. Example: chapter 3, page 0 at
                    // position 5 gives the entry "3:0" → 5.
                    ShiftPageAdapter.getPageIndexMap(this.adapter).put(sb.toString(), Integer.valueOf(ShiftPageAdapter.getPages(this.adapter).indexOf(p)));
                }
                // The lookup key is the "chapterIndex:pageIndex" key of the current chapter's first page.
                String currentKey = null;
                // If no page belongs to the current chapter, currentKey stays null and no step
                // back happens.
                for (PageData first : ShiftPageAdapter.getPages(this.adapter)) {
                    if (first.chapterIndex == ShiftPageAdapter.getCurrentChapterIndex(this.adapter)) {
                        currentKey = first.chapterIndex + ":" + first.pageIndex;
                        break;
                    }
                }
                if (!(currentKey == null || ShiftPageAdapter.getPages(this.adapter) == null || ShiftPageAdapter.getPageIndexMap(this.adapter).get(currentKey) == null)) {
                    int targetPos = ShiftPageAdapter.getPageIndexMap(this.adapter).get(currentKey).intValue();
                    // Requiring targetPos > 1 keeps positions 0 and 1 out, so previousPos is at
                    // least 1.
                    if (ShiftPageAdapter.getCallback(this.adapter) != null && targetPos > 1) {
                        CopyOnWriteArrayList currentPages = ShiftPageAdapter.getPages(this.adapter);
                        int previousPos = targetPos - 1;
                        // The view steps back only when the entry just before the current chapter
                        // belongs to the preceding chapter and that chapter equals
                        // pendingChapterIndex. Example: current chapter 5 starts at position 12,
                        // position 11 is in chapter 4 and pendingChapterIndex is 4, so the target
                        // and the scroll go to 11.
                        if (((PageData) currentPages.get(previousPos)).chapterIndex == ShiftPageAdapter.getCurrentChapterIndex(this.adapter) - 1
                                && ShiftPageAdapter.getCurrentChapterIndex(this.adapter) - 1 == ShiftPageViewController.pendingChapterIndex) {
                            ShiftPageAdapter.getCallback(this.adapter).setTargetPosition(previousPos);
                            ShiftPageViewController controller = ShiftPageAdapter.getCallback(this.adapter);
                            if (controller.listView != null) {
                                Activity activity = ((ReaderApp) ZLibrary.Instance()).getReader();
                                if (activity != null) {
                                    // The scroll is posted to the UI thread through the reader
                                    // activity. With no activity it is skipped, but the pending
                                    // marker is still cleared and the current page is still set.
                                    activity.runOnUiThread(new ScrollToPositionTask(controller, previousPos));
                                }
                            }
                            // Resetting to -1 keeps the same pending chapter from triggering
                            // another step back on a later refresh.
                            ShiftPageViewController.pendingChapterIndex = -1;
                            ZLAndroidWidget widget = ShiftPageViewController.getWidget();
                            if (widget != null) {
                                widget.repaintAfterStepBack();
                            }
                            ShiftPageAdapter.setCurrentPage(this.adapter, ShiftPageAdapter.getPages(this.adapter).get(previousPos));
                        }
                    }
                }
            }
            if (ShiftPageAdapter.getCallback(this.adapter) != null) {
                ShiftPageAdapter.getCallback(this.adapter).updateReadVelocity();
            }
            // Called last, after the list, the map and the current page are settled.
            ShiftPageAdapter.finishRefresh(this.adapter);
        }
    }
}
