/*
 * Singleton that links the reader's text position to speech playback. selectIndex and seekByOffset
 * take numeric strings, update the selected segment, and post page-turn or page-load tasks with no
 * delay. cursorAt turns a character offset into a cursor starting from the current segment.
 * trackDwell and markDwellStart compare that cursor with the engine and playback cursors from
 * TtsPlaybackController, and share dwellStart as a timestamp so they act only after 3000 ms.
 * releaseEngine limits engine releases to one per second through lastStepTime.
 */
package app.navigation;

import org.geometerplus.android.fbreader.FBReader;

import app.imageloader.AppUtils2;
import app.reader.menu.ReaderHelper;
import app.reader.tts2.VoiceMessageSender;
import model.SpeechState;
import model.TextSegment;
import tts.speed2.TtsSpeedController;
import app.reader.model.ChapterEntry;
import app.reader.model.PageElement;
import app.reader.model.JsonCursor;
import app.reader.view.page.ShiftPageViewController;
import app.reader.book.util.ThreadUtils;

public class ReaderPositionHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile ReaderPositionHelper instance = null;
    public TextSegment currentSegment;
    public SpeechState speechState;
    public int selectedIndex = 0;
    public int targetIndex = -1;
    public boolean loadPending = false;
    /**
     * Start of the current dwell in epoch millis; -1 means no dwell is being timed.
     */
    public long dwellStart = -1;
    public long lastTriggerTime = 0;
    public long delayMillis = 2000;
    public boolean navigating = false;

    public SpeechState pendingState;
    public long lastStepTime;
    public boolean paused;

    /**
     * An id that fails to parse or is negative leaves every field unchanged; "3", for example,
     * sets selectedIndex to 3 and takes segments.get(3) as the current segment.
     */
    public void selectIndex(String id) {
        int index = -1;
        try {
            index = Integer.parseInt(id);
        } catch (Exception ignored) {
        }
        if (index < 0) {
            return;
        }
        this.selectedIndex = index;
        if (speechState != null && speechState.segments != null) {
            this.currentSegment = speechState.segments.get(index);
        }
        // Both flags are cleared before PageTurnTask is posted, so the task starts from a settled
        // state.
        loadPending = false;
        navigating = false;
        ThreadUtils.postDelayed2(new PageTurnTask(this), 0L);
    }

    public final void releaseEngine() {
        // Does nothing while the navigator's read flag is set.
        if (ReaderNavigator.getInstance().readFlag()) {
            return;
        }
        // Releases the speech engine at most once per second.
        if (System.currentTimeMillis() - lastStepTime > 1000L) {
            System.currentTimeMillis();
            lastStepTime = System.currentTimeMillis();
            TtsSpeedController sp = TtsPlaybackController.getInstance().speechEngine;
            if (sp != null) {
                sp.release();
            }
        }
    }

    /**
     * Maps a character offset within the current segment to a progress group and reports it, then
     * always posts PageLoadTask with the offset.
     */
    public void seekByOffset(String delta) {
        int offset = -1;
        try {
            offset = Integer.parseInt(delta);
        } catch (Exception ignored) {
        }
        if (offset < 0) {
            return;
        }
        int index = -1;
        if (offset >= 0 && currentSegment != null) {
            // With count 12 and offset 8, toGroupIndex(20) gives 4, so "4" is sent as progress.
            index = toGroupIndex(currentSegment.count + offset);
        }
        if (index != -1) {
            VoiceMessageSender.getInstance().sendProgressChanged(String.valueOf(index));
        }
        ThreadUtils.postDelayed2(new PageLoadTask(this, offset), 0L);
    }

    /**
     * Double-checked locking; the synchronized block runs only until the first instance exists.
     */
    public static ReaderPositionHelper getInstance() {
        if (instance == null) {
            synchronized (ReaderPositionHelper.class) {
                if (instance == null) {
                    instance = new ReaderPositionHelper();
                }
            }
        }
        return instance;
    }

    public void scheduleRelease() {
        // Only the current book refreshes its view, and the refresh is posted to the main thread.
        if (!AppUtils2.isCurrentBook()) {
            return;
        }
        ThreadUtils.postToMain(new ReleaseTask(this));
    }

    /**
     * Acts only when the target is in the engine's chapter, at most 2 paragraphs past the engine, and
     * before the playback cursor.
     */
    public final void trackDwell(int index) {
        JsonCursor engineCursor = TtsPlaybackController.getInstance().getEngineInfo();
        JsonCursor playbackCursor = TtsPlaybackController.getInstance().getCurrentVoice();
        JsonCursor target = cursorAt(index);
        if (engineCursor == null || target == null || engineCursor.page == null || target.page == null || engineCursor.page.model != target.page.model) {
            return;
        }
        // If the target is paragraph 10 and the engine is at paragraph 7, the gap of 3 ends the
        // call.
        if (target.modelParagraph() - engineCursor.modelParagraph() > 2) {
            return;
        }
        boolean delayed = ReaderController.getInstance().isReadingMode();
        if (!target.isBefore(playbackCursor)) {
            return;
        }
        // In reading mode the first call records the time. Later calls return early, and once more
        // than 3000 ms have passed they post ResetTimeTask while dwellStart stays set. Outside
        // reading mode dwellStart goes back to -1.
        long now = -1;
        if (delayed) {
            now = System.currentTimeMillis();
            if (this.dwellStart > 0) {
                if (now - this.dwellStart > 3000) {
                    ThreadUtils.postToMain(new ResetTimeTask(this));
                }
                return;
            }
        }
        this.dwellStart = now;
    }

    public final boolean isWithinCursors(JsonCursor target) {
        JsonCursor endpoint = TtsPlaybackController.getInstance().getCurrentVoice();
        JsonCursor segmentEnd = TtsPlaybackController.getInstance().getEngineInfo();
        if (endpoint == null) {
            endpoint = TtsPlaybackController.getInstance().getCurrentVoice();
        }
        if (segmentEnd == null) {
            segmentEnd = TtsPlaybackController.getInstance().getEngineInfo();
        }
        if (endpoint == null && segmentEnd == null && loadPending) {
            loadPending = true;
            ReaderController.getInstance().refreshView();
        }
        // While the page-shift reader is active, the next item replaces the engine cursor as the
        // lower bound.
        if (ShiftPageViewController.isReaderActive()) {
            JsonCursor upcoming = ReaderController.getInstance().getNextItem();
            if (upcoming != null) {
                segmentEnd = upcoming;
            }
        }
        // True when the cursor lies after the lower bound and before the playback cursor, and both
        // bounds exist.
        return target != null && segmentEnd != null && endpoint != null && target.isBefore(endpoint) && segmentEnd.isBefore(target);
    }

    public final int toGroupIndex(int len) {
        // Integer division drops the remainder, so 14 gives 2.
        return len / 5;
    }

    public final void markDwellStart(int index) {
        JsonCursor engineCursor = TtsPlaybackController.getInstance().getEngineInfo();
        JsonCursor target = cursorAt(index);
        if (engineCursor == null || target == null || engineCursor.page == null || target.page == null || engineCursor.page.model != target.page.model) {
            return;
        }
        if (target.modelParagraph() - engineCursor.modelParagraph() > 2) {
            return;
        }
        // Unlike trackDwell, this compares the target with the engine cursor, not the playback
        // cursor.
        if (!target.isBefore(engineCursor)) {
            return;
        }
        boolean delayed = ReaderController.getInstance().isReadingMode();
        long now = -1;
        if (delayed) {
            // A dwell younger than 3000 ms is left alone. An older one releases the engine, and
            // dwellStart then falls back to -1 because now stays -1.
            if (this.dwellStart > 0) {
                if (System.currentTimeMillis() - this.dwellStart <= 3000) {
                    return;
                }
                releaseEngine();
            } else {
                now = System.currentTimeMillis();
            }
        }
        this.dwellStart = now;
    }

    public final boolean isWithinRange(JsonCursor target) {
        JsonCursor endpoint = TtsPlaybackController.getInstance().getCurrentVoice();
        JsonCursor segmentEnd = TtsPlaybackController.getInstance().getEngineInfo();
        if (endpoint == null) {
            endpoint = TtsPlaybackController.getInstance().getCurrentVoice();
        }
        if (segmentEnd == null) {
            segmentEnd = TtsPlaybackController.getInstance().getEngineInfo();
        }
        if (endpoint == null && segmentEnd == null && loadPending) {
            loadPending = true;
            ReaderController.getInstance().refreshView();
        }
        return target != null && segmentEnd != null && endpoint != null && target.isBefore(endpoint) && segmentEnd.isBefore(target);
    }

    /** The voice has read past the page: the reader turns to the next one. */
    public void advance() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.turnPageForward();
        }
    }

    /**
     * An offset of 0 or less returns a copy of the segment's start cursor unchanged.
     */
    public final JsonCursor cursorAt(int offset) {
        if (currentSegment == null) {
            return null;
        }
        JsonCursor cur = new JsonCursor(currentSegment.prev);
        int consumed = 0;
        // Advances until offset characters of entries are passed, capped at 230 steps.
        for (int i = 0; consumed < offset && i < 230; i++) {
            // Steps into the next paragraph first, so getElement never reads past a paragraph's
            // end.
            if (cur.isEndOfParagraph()) {
                cur.nextParagraph();
            }
            PageElement ci = cur.getElement();
            // Only ChapterEntry text counts toward the offset; other elements move the cursor
            // without adding to the count.
            consumed += (ci instanceof ChapterEntry) ? ci.toString().length() : 0;
            cur.nextWord();
        }
        return cur;
    }
}
