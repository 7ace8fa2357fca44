package novel.voice.bridge;

import org.json.JSONObject;

import reader.playback.PlayState;
import reader.playback.ReaderState;
import app.sync.TtsPlayerController;

// Utterance IDs of the guide narrations (pay guide, ad video, off-shelf,
// multi-chapter end, mobile network, network disconnect).
public abstract class GuideTtsIds {

    // Pay guide narration.
    public static String payTtsId               = "guide_tts_id_pay";
    // Off-shelf notification.
    public static String offShelfTtsId          = "guide_tts_id_off_shelf";
    // Multi-chapter end notification.
    public static String multiEndTtsId          = "guide_tts_id_multi_end";
    // Mobile network warning.
    public static String mobileNetworkTtsId     = "guide_tts_id_mobile_network";
    // Network disconnect notification.
    public static String networkDisconnectTtsId = "guide_tts_id_network_disconnect";
    // Ad video guide.
    public static String jiliVideoTtsId         = "guide_tts_id_jili_video";

    // Character offset last read from a callback message.
    public static int letterCount = 0;

    // Returns true when the given utteranceId is not one of the guide IDs.
    // For a guide ID, marks playState as PAUSE_PLAYING and returns false.
    public static boolean isUnrelatedTtsId(String utteranceId) {
        // Each ID is the receiver of equals, so a null utteranceId falls through and returns true.
        if (payTtsId.equals(utteranceId)
                || multiEndTtsId.equals(utteranceId)
                || offShelfTtsId.equals(utteranceId)
                || jiliVideoTtsId.equals(utteranceId)
                || mobileNetworkTtsId.equals(utteranceId)
                || networkDisconnectTtsId.equals(utteranceId)) {
            // Matching a guide ID also changes playState before returning false.
            ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;
            return false;
        }
        return true;
    }

    // Reads "context.letterCount" from the JSON, stores it in `letterCount`,
    // converts it to a step and, if the step is positive, moves the player
    // position there.
    public static void updateLetterCount(String json) {
        try {
            // A missing "context" object gives null, so optInt throws; the catch then leaves
            // letterCount unchanged.
            JSONObject ctx = new JSONObject(json).optJSONObject("context");
            // Becomes 0 when the key is absent or not a number.
            letterCount = ctx.optInt("letterCount");
            int step = TtsPlayerController.getInstance().toStep(letterCount);
            // Non-positive steps leave the player position as is, though letterCount is already
            // stored.
            if (step > 0) {
                TtsPlayerController.getInstance().setPosition(step);
            }
        } catch (Exception e) {
            // Malformed payload is ignored.
        }
    }

    // Returns the step corresponding to the stored letterCount.
    public static int getLetterCount() {
        // Converts on each call, so it follows the controller's current mapping.
        return TtsPlayerController.getInstance().toStep(letterCount);
    }
}
