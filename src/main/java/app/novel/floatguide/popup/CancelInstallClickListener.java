/*
 * Dialog button handler for cancelling the install popup. It finishes the guide activity, asks the
 * PiratedNovelBridge singleton to schedule an exit with false and the stored key, and then sends a
 * cancel click report.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.novel.piracy.PiratedNovelBridge;

public class CancelInstallClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final String key;

    public CancelInstallClickListener(NovelFloatGuideActivity activity, String key) {
        super();
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        PiratedNovelBridge.getInstance().scheduleExit(false, this.key);
        CursorCloser.reportInstallClick(AdViewFactory.getSourceTag(false), "click", "install_popup", "cancel", null, null, null);
    }
}
