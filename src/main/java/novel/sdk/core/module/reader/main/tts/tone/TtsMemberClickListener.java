package novel.sdk.core.module.reader.main.tts.tone;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import novel.sdk.core.module.reader.main.state.TtsSettings;
import novel.sdk.core.service.manager.VipManager;

/**
 * On click, turns on the shared human-voice TTS flag and then logs the member event.
 */
public class TtsMemberClickListener implements View.OnClickListener {
    public final MultiRoleView roleView;

    public TtsMemberClickListener(MultiRoleView view) {
        this.roleView = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before tracking, so it stays on even if tracking throws.
        TtsSettings.useHuman = true;
        VipManager m = VipManager.getInstance(roleView.getContext());
        m.trackEvent("memberReaderTTS");
    }
}
