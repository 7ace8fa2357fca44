/*
 * Loads the chapter at a page index unless the current page state already has a chapter that
 * starts exactly there. It returns without action when the state or the reader host is missing,
 * and it prints any exception instead of throwing it.
 */
package app.reader.menu;

import app.cache.ChapterModelList;
import app.cache.ChapterInfo2;
import app.reader.control.ReadController;

public final class PageRemovalTask implements Runnable {
	public final int pageIndex;
	public PageRemovalTask(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	@Override
	public void run() {
		try {
			ChapterModelList cache = ReaderHelper.getCurrentPageState();
			ReadController reader = ReaderHelper.getReaderHost();
			if (cache == null || reader == null){
				return;
			}
	        int index = cache.findChapterIndex(this.pageIndex);
	        // Example: if page 12 falls in a chapter with chapterOffset 10, the values differ and
	        // loadChapter(12) runs. If the offset is 12, nothing loads.
	        ChapterInfo2 chapterInfo2 = cache.getChapterAt(cache.findChapterIndex(this.pageIndex));
            // Load unless the index is already the start of a known chapter
            if (index == -1 || chapterInfo2 == null || this.pageIndex != chapterInfo2.chapterOffset) {
               reader.loadChapter(this.pageIndex);
            }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
