/*
 * Reacts to the speech engine's callbacks for one controller and page index. onSpeedChanged turns
 * a result code into a charge menu, a spoken guide message, or a failed-load recovery.
 * onSpeedSelected makes the chosen chapter current on the shared position helper and seeks to its
 * offset. It may switch to the AI voice role, then starts speech and binds listeners for the next
 * and previous chapters. Both callbacks end by refreshing the navigation buttons.
 */
package app.navigation;

import android.content.Context;
import android.text.TextUtils;

import playback.cache.PlaybackCache;
import app.reader.control.TtsManager;
import model.SpeechState;
import tts.speed2.TtsSpeedController;
import tts.speed2.SpeedListener;
import app.tts.ui.ToneMenuController;
import app.reader.tts2.TtsGuideConstants;
import app.reader.tts2.VoiceMessageSender;
import app.reader.ReaderFlags;
import app.reader.tail.TtsConfigStore;

public class PageTurnListener implements SpeedListener {
    public final TtsPlaybackController controller;
    public final int pageIndex;
    
    @Override
    public void onSpeedChanged(int code, int value) {
        // Codes 1 and 2 open the charge menu, and no other branch runs for them.
        if (code == 1 || code == 2) {
            VoiceMessageSender.getInstance().sendShowChargeMenu();
        } else if (controller.isPositionValid()) {
            controller.speakText("\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\u672c\u7ae0\u5df2\u4e0b\u67b6", 
                TtsGuideConstants.offShelfGuideTtsId);
        } else {
            controller.position = pageIndex;
            ReaderPositionHelper cache = ReaderPositionHelper.getInstance();
            cache.speechState = cache.pendingState;
            ReaderNavigator.getInstance().savePosition();
            VoiceMessageSender.getInstance().sendLoadChapterFail();
        }
        // Runs on every branch and receives value, not code.
        controller.updateNavigationButtons(value);
    }
    
    @Override
    public void onSpeedSelected(int progress) {
        ReaderController reader = ReaderController.getInstance();
        String description = null;
        
        // description stays null when items, settings or the chapter are missing, and a null
        // description skips everything up to the button update.
        if (reader.items != null && reader.settings != null) {
            SpeechState chapter = reader.findItemByIndex(progress);
            if (chapter != null) {
                ReaderPositionHelper.getInstance().speechState = chapter;
                
                // The offset is passed as a string; a chapter with no position keeps the current
                // place.
                if (chapter.position != null) {
                    ReaderPositionHelper.getInstance().seekByOffset(
                        String.valueOf(chapter.position.offset));
                }
                
                description = reader.settings.buildFromChapter(chapter);
            }
        }
        
        if (!TextUtils.isEmpty(description)) {
            ToneMenuController toneMenu = ToneMenuController.getInstance();
            if (TtsManager.getInstance().isAiCheckboxChecked()) {
                TtsPlaybackController tts = TtsPlaybackController.getInstance();
                if (tts.isReadyToSpeak()) {
                    ReaderFlags flags = TtsManager.getInstance().currentTtsState();
                    // The total adds both remaining-time figures. Example: 0 + 0 = 0 with
                    // flags.enabled false means the voice is not switched.
                    int total = TtsManager.getInstance().getRemainingTime(true) + 
                               TtsManager.getInstance().getRemainingTime(false);
                    
                    // Switch voice only when time is left and no voice type was picked by hand before
                    if ((total > 0 || flags.enabled)
                            && (!TtsConfigStore.isSpeakerSet()
                            || -1 == TtsManager.getInstance().context
                                    .getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
                                    .getInt("key_tts_last_hand_select_type", -1))) {
                        toneMenu.setAiRole(true);
                        TtsConfigStore.setSpeakerEnabled(false);
                        tts.applyVoiceSettings();
                    }
                }
                
                VoiceMessageSender.getInstance().sendUpdateToneText(
                    ToneMenuController.getInstance().getCurrentToneName());
            }
            
            VoiceMessageSender.getInstance().sendStartVoiceToTts(description);
            
            String key = PlaybackCache.getDefaultText(0, 0, 0);
            TtsSpeedController speedController = controller.speechEngine;
            if (speedController != null) {
                // The next chapter (progress + 1) gets a ReaderListener and the previous one
                // (progress - 1) a StopFlagListener. Both use the same default key.
                speedController.bindSpeed(progress + 1, key, new ReaderListener(controller));
                controller.speechEngine.bindSpeed(progress - 1, key, new StopFlagListener(controller));
            }
        }
        
        controller.updateNavigationButtons(progress);
    }
    
    public PageTurnListener(TtsPlaybackController controller, int pageIndex) {
        this.controller = controller;
        this.pageIndex = pageIndex;
    }
}
