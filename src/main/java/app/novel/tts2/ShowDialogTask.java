/*
 * A Runnable that builds the mobile-network TTS prompt from string and colour resources and shows
 * it on the activity it was given. TtsDialogs.showMobileNetworkDialog posts it with runOnUiThread,
 * so run executes on the UI thread. The caller's callback goes only to a MobileNetworkPrompt
 * listener. A TtsDialogSuppressor is attached as the click forwarder, which ties the dialog to the
 * shared TtsDialogs.suppressed flag.
 */
package app.novel.tts2;

import android.app.Activity;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.reader.tts.presenter.MobileNetworkPrompt;
import app.reader.tts.dialog.AdTarget;

public final class ShowDialogTask implements Runnable {
    @Override
    public void run() {
        String title = this.activity.getString(R.string.novel_global_tts_mobile_network_dialog_title);
        String description = this.activity.getString(R.string.novel_global_tts_mobile_network_dialog_message);
        String checkboxText = this.activity.getString(R.string.novel_global_tts_mobile_network_dialog_checkbox_tips);
        String button1Text = this.activity.getString(R.string.novel_global_tts_mobile_network_dialog_button1);
        int button1Color = NovelUtils.getColor(R.color.NC1);
        String button2Text = this.activity.getString(R.string.novel_global_tts_mobile_network_dialog_button2);
        int button2Color = NovelUtils.getColor(R.color.GC1);
        AdTarget.Builder builder = new AdTarget.Builder();
        builder.title = title;
        builder.description = description;
        builder.checkboxText = checkboxText;
        // The checkbox starts ticked, and Boolean.TRUE is attached as the dialog's data.
        builder.checked = true;
        builder.data = Boolean.TRUE;
        builder.button1Text = button1Text;
        builder.button1Color = button1Color;
        builder.button2Text = button2Text;
        builder.button2Color = button2Color;
        // This task never calls the callback itself; any result reaches it only through
        // MobileNetworkPrompt.
        builder.listener = new MobileNetworkPrompt(this.callback);
        builder.clickForwarder = new TtsDialogSuppressor();
        builder.build().show(this.activity);
    }

    public ShowDialogTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final Activity activity;
    public final ResultCallback callback;
}
