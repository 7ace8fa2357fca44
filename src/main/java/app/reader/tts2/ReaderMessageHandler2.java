/*
 * Routes reader messages, each a string name with an optional string payload, to singleton
 * controllers for playback, navigation, sync state and the tone and speed menus. handleMessage
 * switches on the name and either forwards the payload or reads a field of a controller and passes
 * it on. Branches that end in break return true: chapter sync, voice start, next, previous,
 * release-all, progress sync and word-index sync. Every other branch, and any unknown name,
 * returns false. The handler is a lazily created singleton that release discards.
 */
package app.reader.tts2;

import android.text.TextUtils;

import java.util.Map;

import app.navigation.ReaderController;
import app.navigation.ReaderNavigator;
import app.reader.ReaderSyncState;
import app.navigation.TtsPlaybackController;
import model.SpeechState;
import tts.speed2.TtsSpeedController;
import app.tts.ui.SpeedMenuClickListener;
import app.tts.ui.SpeedMenuView2;
import app.tts.ui.ToneMenuController;
import app.reader.BookInfo;

public class ReaderMessageHandler2 {
    /**
     * Written by getInstance and cleared by release; it is public, so other code can also replace
     * it.
     */
    public static ReaderMessageHandler2 instance;

    /**
     * Returns true only for branches that reach the final return after break, and false otherwise;
     * a null name throws NullPointerException from the string switch.
     */
    public boolean handleMessage(String str, String str2) {
        int parseInt;
        SpeechState speechState;
        TtsPlaybackController instance;
        int currentPositionIndex;
        String currChuncksText;
        TtsSpeedController speedController;
        switch (str) {
            case "READER_MSG_STORE_POSITION":
                instance = TtsPlaybackController.getInstance();
                currentPositionIndex = instance.position;
                currChuncksText = instance.getCurrentText();
                speedController = instance.speechEngine;
                // With no engine attached, the position and text are read but dropped.
                if (speedController != null) {
                    speedController.setSpeedValue(currentPositionIndex, currChuncksText);
                    return false;
                }
                return false;
            case "READER_MEG_CLOSE_READER":
                ReaderController.getInstance().closeReader();
                return false;
            case "READER_MEG_DISABLE_TURN_PAGE":
                ReaderSyncState turnPageState = ReaderSyncState.getInstance();
                turnPageState.turnPageEnable = false;
                // The timestamp is stored next to the disabled flag so other code can tell when
                // page turning was switched off.
                turnPageState.cacheTurnPageEnableTime = System.currentTimeMillis();
                return false;
            case "READER_MSG_SYNC_CHAPTER_SRCID":
                Map<String, SpeechState> map;
                ReaderSyncState readerSyncState = ReaderSyncState.getInstance();
                // Resetting currentChapter to -1 first means the comparison below sends an update
                // for any state that is found, even if its value matches the one stored before.
                readerSyncState.currentChapter = -1;
                readerSyncState.synced = false;
                speechState = null;
                map = ReaderController.getInstance().items;
                if (map != null) {
                    // The payload is the map key, so an unknown key leaves the state null.
                    speechState = map.get(str2);
                }
                readerSyncState.speechState = speechState;
                if (speechState != null) {
                    int chapterIndex = speechState.wordCount;
                }
                if (speechState != null) {
                    // Integer division: charCount 23 gives 4, which differs from the freshly reset
                    // -1, so "4" is sent; a missing state gives -1 and nothing is sent.
                    currentPositionIndex = speechState.charCount / 5;
                } else {
                    currentPositionIndex = -1;
                }
                if (currentPositionIndex != readerSyncState.currentChapter) {
                    readerSyncState.currentChapter = currentPositionIndex;
                    VoiceMessageSender.getInstance().sendMaxProgressChanged(String.valueOf(currentPositionIndex));
                }
                break;
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST":
                instance = TtsPlaybackController.getInstance();
                currentPositionIndex = instance.position;
                instance.updateNavigationButtons(currentPositionIndex);
                return false;
            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE":
                ToneMenuController toneMenuController = ToneMenuController.getInstance();
                if (toneMenuController.toneCallback == null) {
                    // The callback is created lazily on first use and then reused for later close
                    // messages.
                    toneMenuController.toneCallback = new SpeedMenuClickListener(toneMenuController, null);
                }

                toneMenuController.toneCallback.onSizeChanged(3, 0);
                return false;
            case "READER_MEG_PLAY_STATUS_CHANGED":
                ReaderNavigator.getInstance().handleMessage(str2);
                return false;
            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                ReaderNavigator.getInstance().notifyUpdate();
                return false;
            case "READER_MSG_TYPE_START_VOICE":
                if (TextUtils.isEmpty(str2)) {
                    // Empty or null payloads still return true, as do payloads that BookInfo.parse
                    // rejects.
                    break;
                }
                BookInfo bookInfo = BookInfo.parse(str2);
                if (bookInfo != null) {
                    ReaderNavigator.getInstance().attachListener(bookInfo);
                    break;
                }
                break;
            case "READER_MSG_START_CHAPTER_INDEX":
                try {
                    // A null or non-numeric payload makes parseInt throw, which becomes -1 and is
                    // ignored; "12" moves the navigator to 12.
                    parseInt = Integer.parseInt(str2);
                } catch (Exception e) {
                    parseInt = -1;
                }
                if (parseInt >= 0) {
                    ReaderNavigator.getInstance().setPosition(parseInt);
                    return false;
                }
                return false;
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":
                ToneMenuController.getInstance().applyAiRoleSetting(str2);
                return false;
            case "READER_MSG_PLAY_MESSAGE":
                TtsPlaybackController.getInstance().handleJsonMessage(str2);
                return false;
            case "READER_MSG_RELOAD_BOOK":
                TtsPlaybackController.getInstance().restartReading();
                return false;
            case "READER_MSG_SHOW_TTS_SPEED_MENU":
                new SpeedMenuView2().attachSpeedMenu();
                return false;
            case "READER_MSG_PLAY_NEXT":
                ReaderNavigator.getInstance().moveForward();
                break;
            case "READER_MSG_PLAY_PREVIOUS":
                ReaderNavigator.getInstance().goBack();
                break;
            case "READER_MSG_TYPE_RELEASE_ALL":
                ReaderNavigator.getInstance().reset();
                break;
            case "READER_MSG_SHOW_TONE_MENU":
                // Boolean.parseBoolean yields true only for "true" in any letter case, so a null
                // or other payload passes false.
                ToneMenuController.getInstance().show(Boolean.parseBoolean(str2));
                return false;
            case "READER_MSG_RESET_AND_REPAINT":
                ReaderController.getInstance().refreshView();
                return false;
            case "READER_MSG_START_OLD_VOICE":
                ReaderNavigator.getInstance().refreshReader();
                return false;
            case "READER_MSG_GOTO_POSITION":
                ReaderNavigator.getInstance().savePosition();
                return false;
            case "READER_MSG_SYNC_SPEECH_PROGRESS":
                ReaderSyncState readerSyncState2 = ReaderSyncState.getInstance();
                readerSyncState2.setProgress(str2);
                break;
            case "READER_MSG_SYNC_WORD_INDEX":
                ReaderSyncState.getInstance().setWordIndex(str2);
                break;
            default:
                return false;
        }
        return true;
    }

    public static ReaderMessageHandler2 getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (ReaderMessageHandler2.class) {
                if (instance == null) {
                    instance = new ReaderMessageHandler2();
                }
            }
        }
        return instance;
    }

    public void release() {
        // Only the static reference is cleared, so the next getInstance call builds a fresh
        // handler.
        instance = null;
    }
}
