/*
 * Shows the open guide from the tail layout through a series of checks: the reader must report a
 * page turn, have no highlight showing, have a live activity with its menu closed, and have a
 * visible tail layout. Each orientation keeps its own shown flag, so the guide appears at most
 * once per orientation. The flag is set only after the guide has been shown.
 */
package app.reader.tail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;

/**
 * 引导显示任务
 * <p>
 * 实现 Runnable 接口，执行引导显示逻辑。
 * 该任务会进行多重验证，确保显示时阅读界面仍然有效。
 */
public class TailShowRunnable implements Runnable {
    public final DanmuGuideManager host;

    /**
     * 构造函数
     *
     * @param host DanmuGuideManager 实例，用于显示引导
     */
    public TailShowRunnable(DanmuGuideManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The task stops unless the reader reports a page turn, because it is meant for the moment
        // the page changes.
        if (!ReaderHelper.isPageTurning()) {
            return;
        }

        if (ReaderHelper.getHighlightState().isShowing()) {
            return;
        }

        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }

        if (activity.isMenuShown()) {
            return;
        }

        RelativeLayout bottomLayout = activity.getTailLayout();
        if (bottomLayout == null || bottomLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        boolean isPortrait = ReaderHelper.isPortrait();
        DanmuGuideManager guideManager = DanmuGuideManager.getInstance();
        Context context = activity.getApplicationContext();

        // Portrait uses the close-guide flag and landscape the open-guide flag. Both show the
        // open guide.
        boolean alreadyShown = isPortrait
                ? guideManager.isCloseGuideShown(context)
                : guideManager.isOpenGuideShown(context);
        if (alreadyShown) {
            return;
        }

        // The guide is shown on the host passed to the constructor, but the flags are read and
        // written on the shared instance.
        host.showOpenGuide(activity);

        if (isPortrait) {
            DanmuGuideManager.getInstance()
                    .markCloseGuideShown(activity.getApplicationContext());
        } else {
            DanmuGuideManager.getInstance()
                    .markOpenGuideShown(activity.getApplicationContext());
        }
    }
}
