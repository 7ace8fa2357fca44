/*
 * Click handler for the reader's TTS button. It reports the click to TtsTracker, passes it to the
 * activity's own handler and looks up the speaker item for the adapter's current position. When
 * ReaderHelper.getDanmuManager returns a manager, it then sends two stat notifications. Both carry
 * isLegal false and, when book info exists, its gid and cid; the second also carries the value of
 * ReaderUtils.getYinseValue for the stored speaker.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.tail.TtsConfigStore;
import app.reader.tail.VoiceConfig2;
import app.reader.tts.TtsTracker;

public class TtsButtonClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public TtsButtonClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before the activity handles it, so it is recorded even if the
        // handling throws.
        TtsTracker.getInstance().reportPlayClick();
        LiteReaderActivity.handleTtsButtonClick(activity);

        if (LiteReaderActivity.getAdapter(activity) != null) {
            int position = LiteReaderActivity.getAdapter(activity) != null ? LiteReaderActivity.getAdapter(activity).getCurrentPosition() : -1;
            // getSpeakerItem may return null for the position; then no speaker field is read.
            VoiceConfig2 speakerItem = LiteReaderActivity.getSpeakerItem(activity, position);
            if (speakerItem != null) {
                String speakerId = speakerItem.displayName;
            }
        }

        ReaderViewBridge statListener = ReaderHelper.getDanmuManager();
        if (statListener != null) {
            JSONObject pushTtsBtnRum = new JSONObject();
            // A failing put is caught and printed, and the payload as built so far is still sent
            // below.
            try {
                pushTtsBtnRum.put("isLegal", false);
                if(LiteReaderActivity.getBookInfo(activity)!=null) {
                    pushTtsBtnRum.put("gid", LiteReaderActivity.getBookInfo(activity).gid);
                    pushTtsBtnRum.put("cid", LiteReaderActivity.getBookInfo(activity).cid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            statListener.onNotify("NOTIFY_STAT_TTS_BTN_CLICK", pushTtsBtnRum);

            JSONObject pushTtsBtnMultiYinse = new JSONObject();
            try {
                pushTtsBtnMultiYinse.put("isLegal", false);
                if(LiteReaderActivity.getBookInfo(activity)!=null) {
                    pushTtsBtnMultiYinse.put("gid", LiteReaderActivity.getBookInfo(activity).gid);
                    pushTtsBtnMultiYinse.put("cid", LiteReaderActivity.getBookInfo(activity).cid);
                }

                // A failure in this lookup is caught the same way, so the second notification
                // still goes out, possibly without yinseValue.
                String yinse = ReaderUtils.getYinseValue(false, TtsConfigStore.getSpeaker());
                pushTtsBtnMultiYinse.put("yinseValue", yinse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            statListener.onNotify("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", pushTtsBtnMultiYinse);
        }
    }
}
