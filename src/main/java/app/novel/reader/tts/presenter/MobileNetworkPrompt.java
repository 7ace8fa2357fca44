/*
 * Dialog callback for a mobile-network prompt. Checkbox and result events set noRemindTime, then
 * confirm or neutral saves it together with a tone flag. Dismissal passes null to the wrapped
 * callback when there is one.
 */
package app.novel.reader.tts.presenter;

import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import app.animation.json.BlurUtil;
import novel.voice.bridge.ReaderMessenger;
import app.novel.tts2.ResultCallback;
import app.novel.callback.DialogCallback;

public class MobileNetworkPrompt implements DialogCallback {
    /**
     * Zero means keep reminding; otherwise it holds BlurUtil.endOfMonth() as set by onChecked or
     * onResult.
     */
    public long noRemindTime = 0;
    public final ResultCallback<Object> callback;

    public MobileNetworkPrompt(ResultCallback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onNeutral() {
        saveRemindState(false);
    }

    @Override
    public void onResult(Object o) {
        // The cast and unboxing throw if o is null or is not a Boolean.
        noRemindTime = ((Boolean) o).booleanValue() ? BlurUtil.endOfMonth() : 0;
    }

    @Override
    public void onChecked(boolean checked) {
        noRemindTime = checked ? BlurUtil.endOfMonth() : 0;
    }

    @Override
    public void onConfirm() {
        saveRemindState(true);
    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onCancel() {
        // Do nothing
    }

    /**
     * Confirm saves tone true and neutral saves false; the synthesizer is notified before both
     * preference writes.
     */
    public final void saveRemindState(boolean tone) {
        ReaderMessenger.getInstance().notifySynthesizerDataChanged(tone);
        Prefs.getSharedPreferences("NOVEL_SP_GLOBAL_TTS").putLong("key_mobile_network_no_more_remind_time", noRemindTime);
        Prefs.getSharedPreferences("NOVEL_SP_GLOBAL_TTS").putBoolean("key_mobile_network_default_tone_quality", tone);
    }
}
