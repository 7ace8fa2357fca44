/*
 * A lazily created singleton that turns reader and speech actions into calls on other singletons.
 * Playback is stepped through the position held by TtsPlaybackController, and a page index is
 * tested against the sentence segment that ReaderPositionHelper is reading. reset tears the
 * controller singletons down, handleMessage acts on string-coded messages, and the voice-player
 * requests go out through VoiceMessageSender. captureState copies the playback position, text and
 * label into this object's public fields.
 */
package app.navigation;

import android.text.TextUtils;

import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.BookInfo;
import app.reader.control.TtsManager;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.model.CachedPage;
import app.reader.model.ChapterEntry;
import app.reader.model.PageElement;
import app.reader.model.JsonCursor;
import app.reader.tts2.ReaderMessageHandler;
import app.reader.tts2.ReaderMessageHandler2;
import app.reader.tts2.VoiceMessageSender;
import app.reader.book.util.ThreadUtils;
import app.reader.view.page.ShiftPageViewController;
import app.imageloader.AppUtils2;
import tts.speed2.TtsSpeedController;
import app.tts.ui.ToneMenuController;

public class ReaderNavigator {
   public static ReaderNavigator instance;
   public String textBefore;
   public String savedLabel;
   public int position;

    /**
     * No upper bound is checked here: if the position is 4, playback starts at 5 and the
     * navigation buttons are updated for 5.
     */
    public void moveForward() {
        TtsPlaybackController tts = TtsPlaybackController.getInstance();
        int next = tts.position + 1;
        tts.playFrom(next);
        tts.updateNavigationButtons(next);
    }

    /**
     * Returns true only when speech is on, the current book and the FBReader activity are showing,
     * and the index falls inside the current segment.
     */
    public boolean isPageSpeakable(CachedPage page, int index) {
        ReaderController ctrl = ReaderController.getInstance();
        if (!ctrl.isTtsEnabled()) return false;
        if (!AppUtils2.isCurrentBook()) return false;
        if (ctrl.getCurrentActivity() == null
                || !"org.geometerplus.android.fbreader.FBReader".equals(ctrl.getCurrentActivity().getClass().getName())) return false;
        ReaderPositionHelper session = ReaderPositionHelper.getInstance();
        if (session.currentSegment == null) return false;
        // The cursor is moved to the given index before it is checked against the chapter and the
        // words of the sentence being read.
        JsonCursor cursor = new JsonCursor();
        cursor.page = page;
        cursor.paragraphIndex = page.paragraphIndex;
        cursor.setPosition(index, 0);
        JsonCursor start = session.currentSegment.prev;
        // The range is half-open on the same text model: a cursor equal to the segment's prev
        // counts as inside, and one equal to its next does not.
        return start != null && start.page != null && start.page.model == page.model
                && !cursor.isBefore(start) && cursor.isBefore(session.currentSegment.next);
    }

    /**
     * The current position and text are used, and the view refreshed, before the controllers'
     * instances and engines are released, because those calls read state that is cleared further
     * down.
     */
    public void reset() {
        ReaderController.getInstance().refreshView();
        TtsPlaybackController tts = TtsPlaybackController.getInstance();
        tts.seekEngineWithText(tts.position, tts.getCurrentText());
        ReaderController ctrl = ReaderController.getInstance();
        Map<String, ?> entries = ctrl.items;
        if (entries != null) {
            entries.clear();
        }
        ctrl.bookInfo = null;
        // Clearing the static instance makes the next getInstance call build a new controller
        // without the old items or book info.
        ReaderController.instance = null;
        TtsSpeedController engine = TtsPlaybackController.getInstance().speechEngine;
        if (engine != null) {
            engine.release();
        }
        TtsPlaybackController.instance = null;
        ReaderPositionHelper session = ReaderPositionHelper.getInstance();
        session.pendingState = null;
        session.currentSegment = null;
        ReaderPositionHelper.instance = null;
        VoicePlayHelper.getInstance().release();
        VoiceMessageSender.getInstance().clearInstance();
        ReaderMessageHandler.getInstance().clearInstance();
        ReaderMessageHandler2.getInstance().release();
    }

    /**
     * Hands the playback controller's current position and text to the reader controller so that
     * the reader moves to the passage being spoken.
     */
    public void savePosition() {
        int pos = TtsPlaybackController.getInstance().position;
        String text = TtsPlaybackController.getInstance().getCurrentText();
        String log = "gotoPosition:" + pos + ",---sizeOfTextBefore:" + text;
        ReaderController.getInstance().gotoPosition(pos, text);
    }

    /**
     * Only the strings "1", "2" and "3" are acted on; any other message is ignored.
     */
    public void handleMessage(String msg) {
        if (String.valueOf(3).equals(msg)) {
            ToneMenuController toneMenu = ToneMenuController.getInstance();
            if (toneMenu.showHint || toneMenu.pendingRefresh) {
                if (TtsPlaybackController.getInstance().isReadyToSpeak()
                        && TtsManager.getInstance().ttsEnabled
                        && AppUtils2.isNetworkAvailable(ShiftPageViewController.getContext())) {
                    // If the mode is 0 and the hint is showing, the two remaining times are added,
                    // so 30 and 15 give 45 and a task of 45 is started; a total of 0 starts
                    // nothing.
                    int duration = TtsManager.getInstance().currentMode;
                    if (duration <= 0 && toneMenu.showHint) {
                        duration = TtsManager.getInstance().getRemainingTime(true)
                                + TtsManager.getInstance().getRemainingTime(false);
                    }
                    if (duration > 0) {
                        toneMenu.startTtsTask(duration, TtsManager.getInstance().resolvePlayType(false));
                    }
                } else {
                    TtsManager.getInstance().cancelPendingTask();
                }
                // Both flags are cleared whether a task was started or cancelled, so a later "3"
                // does nothing until one of them is set again.
                toneMenu.pendingRefresh = false;
                toneMenu.showHint = false;
            }
        } else if (String.valueOf(2).equals(msg)) {
            ToneMenuController.getInstance().refreshView();
            ReaderPositionHelper.getInstance().navigating = false;
            ReaderController.getInstance().refreshView();
        } else if (String.valueOf(1).equals(msg)) {
            ToneMenuController.getInstance().refreshView();
        }
    }

    public void refreshReader() {
        if (ReaderHelper.getReaderHost() == null) return;
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.getController().refreshPage();
        }
    }

    public void goBack() {
        TtsPlaybackController tts = TtsPlaybackController.getInstance();
        int prev = tts.position - 1;
        // At position 0 the step back would give -1, so nothing is played and the buttons stay as
        // they are.
        if (prev >= 0) {
            tts.playFrom(prev);
            tts.updateNavigationButtons(prev);
        }
    }

    public void captureState() {
        this.textBefore = TtsPlaybackController.getInstance().getCurrentText();
        this.position = TtsPlaybackController.getInstance().position;
        this.savedLabel = TtsPlaybackController.getInstance().getDisplayText();
    }

    public void scheduleUpdate() {
        // The updater is posted with zero delay and given this navigator, so it runs after the
        // current call has returned.
        ThreadUtils.postDelayed2(new BookInfoUpdater(this), 0L);
    }

    public void resumeIfEnabled() {
        ReaderController ctrl = ReaderController.getInstance();
        if (ctrl.isTtsEnabled()) {
            ReaderPositionHelper.getInstance().scheduleRelease();
        }
    }

    public static ReaderNavigator getInstance() {
        if (instance == null) {
            synchronized (ReaderNavigator.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ReaderNavigator();
                }
            }
        }
        return instance;
    }

    public void setPosition(int position) {
        TtsPlaybackController.getInstance().playFrom(position);
    }

    public boolean isActive() {
        return ReaderController.getInstance().isTtsEnabled();
    }

    /**
     * Returns the chapter entry's text when the cursor points at one, and an empty string for a
     * null cursor or any other element.
     */
    public final String describe(JsonCursor cursor) {
        if (cursor == null) return "";
        // nextParagraph() is called only when the cursor is empty or at a paragraph end and is not
        // at the end of the text, and its result decides whether the element is read.
        if ((!cursor.isEmpty() && !cursor.isEndOfParagraph()) || (!cursor.isEndOfText() && cursor.nextParagraph())) {
            PageElement info = cursor.getElement();
            if (info instanceof ChapterEntry) {
                return ((ChapterEntry) info).toString();
            }
        }
        return "";
    }

    public void attachListener(BookInfo bookInfo) {
        TtsPlaybackController.getInstance().loadBook(bookInfo);
    }

    public boolean readBooleanPref() {
        VoiceMessageSender sender = VoiceMessageSender.getInstance();
        String value = sender.sendIsVoicePlaying();
        // A null or empty reply gives false; otherwise only "true", in any letter case, gives
        // true.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Boolean.parseBoolean(value);
            } catch (Exception ign) {}
        }
        return false;
    }

    public void commitState() {
        VoiceMessageSender.getInstance().sendDismissHover();
    }

    public void refresh() {
        TtsPlaybackController.getInstance().applyVoiceSettings();
    }

    public void applyChanges() {
        VoiceMessageSender.getInstance().sendStartOpenPlayer();
    }

    public void notifyUpdate() {
        ReaderMenuController widget = ReaderHelper.getWidgetAdapter();
        if (widget != null) {
            widget.refreshMenu();
        }
    }

    public void sendVoiceRefresh() {
        VoiceMessageSender.getInstance().sendSelectedSpeed();
    }

    public boolean readFlag() {
        String str = VoiceMessageSender.getInstance().sendIsInBack();
        try {
            // A null reply gives false here too, since parseBoolean treats null as false.
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
            return false;
        }
    }
}
