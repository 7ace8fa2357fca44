/*
 * Sends voice and playback notifications out of the reader by calling ReaderHelper.callDanmuFunc
 * with a fixed message name and an optional string payload. Most methods return the reply string,
 * while the charge-menu, open-player and tone-text senders discard it. Payloads are passed through
 * unchanged, except in three cases: role selection is packed into a JSON object, and the two
 * enable flags are turned into "true" or "false". Methods without arguments send a null payload.
 */
package app.reader.tts2;

import org.json.JSONObject;

import app.reader.menu.ReaderHelper;

public class VoiceMessageSender {

    public static VoiceMessageSender instance;

    /**
     * Builds a payload such as {"quality":"hq","choose":"2"} from the two arguments before sending
     * it under the multi-role selection message.
     */
    public String sendRoleSelected(String quality, String choose) {
        JSONObject obj = new JSONObject();
        // A failure while filling the object is only logged, so whatever keys were already added
        // are still sent. With org.json, a null argument leaves its key out.
        try {
            obj.put("quality", quality);
            obj.put("choose", choose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_SELECTED_MULTI_ROLES", obj.toString());
    }

    public String sendIsInBack() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_IS_IN_BACK", null);
    }

    public String sendMaxProgressChanged(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", text);
    }

    public String sendDismissHover() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_DISSMIS_HOVER", null);
    }

    public String sendClickMultiRoles(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_CLICK_MULTI_ROLES", text);
    }

    public String sendExitVoice() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_EXIT_VOICE", null);
    }

    public String sendProgressChanged(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_PROGRESS_CHANGED", text);
    }

    public String sendDismissFloatMenu() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    public String sendStartVoiceToToast(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_START_VOICE_TO_TOAST", text);
    }

    public String sendIsSupportTtsMultiRoles(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", text);
    }

    public String sendVoiceSettingsChange(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_VOICE_SETTINGS_CHANGE", text);
    }

    public String sendIsNextEnable(boolean isNextEnable) {
        // The flag travels as the text "true" or "false", so the receiver must parse the string
        // rather than expect a boolean.
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_IS_NEXT_ENABLE", String.valueOf(isNextEnable));
    }

    public String sendLoadChapterFail() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
    }

    /**
     * Fire-and-forget: any reply from the call is dropped, unlike most senders here.
     */
    public void sendShowChargeMenu() {
        ReaderHelper.callDanmuFunc("NOVEL_MSG_SHOW_CHARGE_MENU", null);
    }

    public String sendIsVoicePlaying() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_IS_VOICE_PLAYING", null);
    }

    public void sendStartOpenPlayer() {
        ReaderHelper.callDanmuFunc("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    public void sendUpdateToneText(String text) {
        ReaderHelper.callDanmuFunc("NOVEL_MSG_UPDATE_TONE_TEXT", text);
    }

    public String sendStartVoiceToTts(String text) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", text);
    }

    public String sendIsPreviousEnable(boolean isPreviousEnable) {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE", String.valueOf(isPreviousEnable));
    }

    public String sendSelectedSpeed() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_SELECTED_SPEED", null);
    }

    public String sendIsPlaying() {
        return ReaderHelper.callDanmuFunc("NOVEL_MSG_TYPE_IS_PLAYING", null);
    }

    /**
     * Creates the shared sender lazily with a double null check around the class lock, so
     * concurrent first calls still end up sharing one sender.
     */
    public static VoiceMessageSender getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageSender.class) {
                if (instance == null) {
                    instance = new VoiceMessageSender();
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
