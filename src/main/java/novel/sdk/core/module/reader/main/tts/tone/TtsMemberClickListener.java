package novel.sdk.core.module.reader.main.tts.tone;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.novel.detail.ReaderMenuActions;
import novel.voice.flags.PlaybackFlags;

/**
 * On click, marks the member payment pending and then runs the member guide.
 */
public class TtsMemberClickListener implements View.OnClickListener {
    public final MultiRoleView roleView;

    public TtsMemberClickListener(MultiRoleView view) {
        this.roleView = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the guide runs.
        PlaybackFlags.payPending = true;
        ReaderMenuActions m = ReaderMenuActions.getInstance(roleView.getContext());
        m.checkNetworkAndGuide("memberReaderTTS");
    }
}
