package app.novel.reader.tts.presenter;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import reader.playback.ReaderPresenter;
import novel.voice.bridge.GuideTtsIds;

/**
 * Runnable that shows the multi-role trial guide message once each time the presenter's
 * bootstrap flag (skip-next-dismiss) is set.
 */
public class TrialDialogTask implements Runnable {
    public final TtsRolePresenter presenter;

    public TrialDialogTask(TtsRolePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Does nothing unless bootstrap is set; clearing it afterwards stops a repeat run from
        // showing the message again.
        if (presenter.bootstrap) {
            String msg;
            if (Boolean.TRUE.equals(presenter.cachedPath)) {
                msg = UbcUtils.getContext().getString(R.string.novel_global_tts_multi_roles_trail_dialog_message_ad);
            } else {
                msg = UbcUtils.getContext().getString(R.string.novel_global_tts_multi_roles_trail_dialog_message);
            }
            ReaderPresenter.getInstance().playMessage(GuideTtsIds.jiliVideoTtsId, msg);
            presenter.bootstrap = false;
        }
    }
}
