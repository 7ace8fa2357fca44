/*
 * Moves the reader by pageDelta positions in the cached chapter list. The start index is the book
 * state's default page, replaced by the controller's current page index while the shift page view
 * is active. After the helper, tail view and tracker are updated, the target is fitted to the
 * list: an index in range goes to that chapter's start, one past the end goes to the last chapter,
 * and a negative one goes to chapter 0. A CachedCharStorageException restarts reading on the
 * controller held by ReaderBridge.
 */
package app.reader.action;

import app.cache.ChapterCache;

import app.reader.callback.ReaderBridge;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.cache.ChapterLocator;
import app.cache.TextModelListDirectory;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.stats.tasks.PerformanceTracker;
import app.reader.tail.BookTailView;
import app.reader.view.page.ShiftPageViewController;

public class PageScrollAction extends ReaderActionBase {
   /**
    * Signed step added to the start index; a negative value moves back.
    */
   public int pageDelta;

   public PageScrollAction(FBReader reader, ReadController controller, int pageDelta) {
      super(reader, controller);
      this.pageDelta = pageDelta;
   }

   @Override
   public void execute(Object... args) {
      try {
         ReadController readController = this.controller;
         if(readController != null && readController.getBookState() != null) {
            int pageIndex = this.controller.getBookState().position.defaultPage;
            if(ShiftPageViewController.isReaderActive()) {
               pageIndex = this.controller.getCurrentPageIndex();
            }

            ChapterLocator locator = this.controller.getBookState().locator;
            if(locator != null) {
               TextModelListDirectory directory = locator.cachedPath;
               if(directory != null) {
                  // Example: start 4 with pageDelta -1 gives 3; with 10 chapters, start 9 and
                  // pageDelta 1 gives 10, which takes the branch that moves to index 9.
                  int target = pageIndex + this.pageDelta;
                  ReaderHelper.runOnReader(target);
                  ReaderHelper.refreshReaderHelper();
                  BookTailView.getInstance().scheduleHideLayout();
                  // The tracker gets the raw target, before it is fitted to the list below.
                  PerformanceTracker.chapterIndex = target;
                  if(directory.chapters.size() > 0) {
                     if(target >= 0 && target < directory.chapters.size()) {
                        this.controller.gotoPosition(target, ChapterCache.buildKey(0, 0, 0));
                     } else if(target >= 0) {
                        // target is beyond the last chapter: clamp to the last one
                        int lastIndex = directory.chapters.size() - 1;
                        this.controller.updateChapterOffset(lastIndex, ChapterLocator.fromIndex(-1, -1, -1));
                     } else {
                        target = 0;
                        this.controller.gotoPosition(target, ChapterCache.buildKey(0, 0, 0));
                     }
                  } else if(this.pageDelta > 0) {
                     this.controller.updateChapterOffset(0, ChapterLocator.fromIndex(-1, -1, -1));
                  } else {
                     this.controller.gotoPosition(0, ChapterCache.buildKey(0, 0, 0));
                  }

                  // Both calls run after every branch that reached a non-null directory.
                  this.controller.notifyPageChanged();
                  PerformanceTracker.reportChapterEnd();
               }
            }
         }
      } catch (CachedCharStorageException e) {
         // The recovery uses the ReaderBridge instance, not this.controller, and does nothing when
         // that instance is null.
         ReadController activeController = (ReadController)ReaderBridge.instance;
         if(activeController != null) {
            activeController.startReading(null);
         }
      }
   }
}
