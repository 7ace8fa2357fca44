/*
 * Answers reader queries by mapping a message type string to a value read from shared singletons:
 * the playback controller, the position helper, the reader controller, the tone menu and a book
 * check in AppUtils2. Only three types use dataStr: the letter-progress lookup, the next-data
 * check and the voice-data check. The other types ignore it. Each case reads its value at call
 * time, and no state is kept between calls.
 */
package app.reader.tts2;

import app.imageloader.AppUtils2;
import app.navigation.ReaderController;
import app.navigation.ReaderPositionHelper;
import app.navigation.TtsPlaybackController;
import model.SpeechState;
import app.tts.ui.ToneMenuController;
import tts.speed2.TtsSpeedController;

public class ReaderMessageHandler {

    public static ReaderMessageHandler instance;

    public Object handleMessage(String type, String dataStr) {
        Object result = null;
        switch (type) {
            // Yields the speaker list only while the playback controller has a speech engine;
            // otherwise the result stays null.
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS": {
                TtsSpeedController chapterDataSource = TtsPlaybackController.getInstance().speechEngine;
                if (chapterDataSource != null) {
                    result = chapterDataSource.getSpeakers();
                }
                break;
            }

            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER": {
                TtsPlaybackController controller = TtsPlaybackController.getInstance();
                TtsSpeedController chapterDataSource = controller.speechEngine;
                if (chapterDataSource != null) {
                    // Looks up the speaker at the controller's current position, so the answer
                    // follows wherever playback now stands.
                    result = chapterDataSource.getSpeaker(controller.position);
                }
                break;
            }

            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME":
                SpeechState speechState = ReaderPositionHelper.getInstance().speechState;
                // Integer division by 5 truncates, so a state with 1234 characters yields 246, and
                // 4 characters yields 0; -1 marks that no speech state exists yet.
                result = speechState != null ? speechState.charCount / 5 : -1;
                break;

            case "READER_GET_MSG_CURRENT_CHAPTER_CID":
                result = TtsPlaybackController.getInstance().getTitle();
                break;

            case "READER_GET_LETTER_PROGRESS_INFO":
                result = ReaderController.getInstance().lookupWord(dataStr);
                break;

            case "READER_GET_MSG_CURRENT_CHAPTER_NAME":
                result = TtsPlaybackController.getInstance().getDisplayText();
                break;

            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX":
                result = TtsPlaybackController.getInstance().position;
                break;

            case "READER_GET_HAS_NEXT_DATA":
                result = TtsPlaybackController.getInstance().hasNextData(dataStr);
                break;

            case "READER_GET_MSG_READ_BOOK_INFO":
                result = ReaderController.getInstance().buildBookInfo();
                break;

            case "READER_GET_MSG_IS_WORD_IN_PAGE":
                result = TtsPlaybackController.getInstance().hasCurrentPage();
                break;

            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":
                result = TtsPlaybackController.getInstance().hasNextChapter();
                break;

            case "READER_GET_MSG_TONE_TEXT":
                // Returns at once instead of breaking, which gives the same result as assigning
                // and falling through to the final return.
                return ToneMenuController.getInstance().getCurrentToneName();

            case "READER_GET_TONE_SELECTED_INFO":
                result = ReaderController.getInstance().getQualityInfo();
                break;

            case "READER_GET_SPEED_SELECTED_INFO":
                result = ReaderController.getInstance().getLastIndex();
                break;

            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE":
                result = TtsPlaybackController.getInstance().getCurrentText();
                break;

            case "READER_GET_MSG_IS_SAME_BOOK":
                result = AppUtils2.isCurrentBook();
                break;

            case "READER_GET_IS_VOICE_DATA":
                result = ReaderController.getInstance().hasItem(dataStr);
                break;

            // Unknown types, and any case whose source gave nothing, return null, so callers must
            // handle a null reply.
            default:
                break;
        }
        return result;
    }

    /**
     * Creates the shared handler lazily; the second null check inside the lock keeps two racing
     * threads from each building one.
     */
    public static ReaderMessageHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderMessageHandler.class) {
                if (instance == null) {
                    instance = new ReaderMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared instance; the next {@link #getInstance()} creates a new one.
     */
    public void clearInstance() {
        instance = null;
    }
}
