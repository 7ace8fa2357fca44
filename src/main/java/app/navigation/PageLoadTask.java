/*
 * Checks the shared ReaderPositionHelper once for one page index and decides whether to move the
 * reader forward during playback. When the previous segment is in range, it requests one view
 * refresh and tests for the end of the chapter. If the chapter has not ended, it advances when a
 * short look-ahead past the speech engine's place lies before the page's cursor. Each run that
 * passes the first guard ends with a dwell-timing update.
 */
package app.navigation;

import android.text.TextUtils;

import app.reader.model.JsonCursor;
import app.reader.view.page.ShiftPageViewController;
import app.imageloader.AppUtils2;

public class PageLoadTask implements Runnable {
    public final ReaderPositionHelper cache;
    public final int pageIndex;
    
    @Override
    public void run() {
        if (cache.currentSegment != null && AppUtils2.isCurrentBook()) {
            if (cache.isWithinRange(cache.currentSegment.prev)) {
                cache.navigating = true;
                // loadPending stays true after the first refresh, so later in-range runs skip
                // refreshView until the flag is cleared.
                if (!cache.loadPending) {
                    cache.loadPending = true;
                    ReaderController.getInstance().refreshView();
                }
                
                // Last segment with little text left: the chapter counts as finished
                boolean atEnd = cache.paused;
                // Once paused is set, this test is skipped for good. Example: on the last segment,
                // with text length 10 and pageIndex 8, 10 - 8 = 2 is under 3, so both atEnd and
                // paused become true.
                if (!atEnd && cache.currentSegment != null && cache.speechState != null && 
                    cache.speechState.segments != null) {
                    if (cache.currentSegment.start >= cache.speechState.segments.keySet().size() - 1 && 
                        (cache.currentSegment.text.length() <= 3 || 
                         cache.currentSegment.text.length() - pageIndex < 3)) {
                        atEnd = true;
                        cache.paused = true;
                    }
                }
                
                if (!atEnd) {
                    JsonCursor engineInfo = TtsPlaybackController.getInstance().getEngineInfo();
                    if (engineInfo != null) {
                        // The look-ahead steps are taken on a new cursor built from engineInfo,
                        // not on engineInfo itself.
                        JsonCursor copy = new JsonCursor(engineInfo);
                        // With an empty description, the copy goes to the end of its paragraph and
                        // one step on.
                        if (TextUtils.isEmpty(ReaderNavigator.getInstance().describe(copy))) {
                            if (!copy.isEndOfParagraph()) {
                                copy.moveToParagraphEnd();
                            }
                            copy.nextWord();
                        }
                        
                        // Three word steps, plus the extra step above when the description was
                        // empty.
                        for (int i = 0; i < 3; i++) {
                            copy.nextWord();
                        }
                        
                        JsonCursor cursor = cache.cursorAt(pageIndex);
                        // The reader turns the page only when the spoken place lies past that look-ahead.
                        if (cursor != null && copy.isBefore(cursor)) {
                            cache.advance();
                        }
                    }
                }
            } else {
                cache.navigating = false;
            }
            
            // Runs whether or not the range check passed: trackDwell is called when the reader is
            // inactive, markDwellStart when it is active.
            if (!ShiftPageViewController.isReaderActive()) {
                cache.trackDwell(pageIndex);
            } else {
                cache.markDwellStart(pageIndex);
            }
        }
    }
    
    public PageLoadTask(ReaderPositionHelper cache, int pageIndex) {
        this.cache = cache;
        this.pageIndex = pageIndex;
    }
}
