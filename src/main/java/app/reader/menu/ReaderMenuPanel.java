/*
 * Shows and hides a full-screen card view built by the reader launcher. It keeps a Show/Hide state
 * and reports every change of it to the menu controller. showSource stops voice playback and
 * builds the card view. While the page reader is active it only marks the panel shown; otherwise
 * it attaches the view to the container and records performance stats. hide and refresh act only
 * once a card view exists, and onDismiss resets the listener and returns the reader to portrait.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import reader.playback.PlayState;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.reader.stats.tasks.PerformanceTracker;
import app.reader.tail.DanmuGuideManager;
import app.reader.view.page.ShiftPageViewController;

public class ReaderMenuPanel {

    public Context context;
    public ViewGroup container;
    public ArrayList<Integer> itemIds;
    /**
     * Starts hidden. Within this class only setShowing assigns it, and isShowing reads it.
     */
    public BMenuView.MenuState state = BMenuView.MenuState.Hide;
    public ReaderCardData cardData;
    public BridgeHost listener;
    public View panelView;
    public ReadController host;

    /**
     * Returns true once the card is marked shown. It returns false when the launcher yields no
     * view, or when no container exists while the reader is inactive. It dereferences the reader
     * host, the launcher and the card without checks, so all three must be non-null.
     */
    public boolean showSource(ReaderCardData readerCardData) {

        VoicePlayManager voicePlayManager = ReaderHelper.getReaderHost().voicePlayManager;
        if (voicePlayManager != null) {
            voicePlayManager.setState(PlayState.STOP);
        }

        // A new card view is built on every call and replaces the previous reference.
        panelView = ReaderManager.getInstance(context).readerLauncher.createCardView(context, readerCardData);
        if (panelView == null) {
            return false;
        }

        if (host != null) {
            host.refreshMenu();
        }

        // While the page reader is active the view is not attached here; the panel is only marked
        // shown, and the performance stats are skipped.
        if (ShiftPageViewController.isReaderActive()) {
            setShowing(true);
            return true;
        }

        if (container != null) {
            // A view that already has a parent is not added again, so repeated calls just make it
            // visible. The -1 match-parent size on both axes fills the container.
            if (panelView.getParent() == null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                container.addView(panelView, layoutParams);
            }
            panelView.setVisibility(View.VISIBLE);
            DanmuGuideManager.getInstance().clearGuides();
            setShowing(true);
            PerformanceTracker.reportReaderStart("canvas", "pay");
            PerformanceTracker.reportChapterLoaded(readerCardData.index);
            return true;
        }

        return false;
    }

    public ReaderMenuPanel(Context context, ViewGroup panelContainer, ReadController host) {
        this.context = context;
        container = panelContainer;
        this.host = host;
        itemIds = new ArrayList<>();
    }

    /** Draws the shown card again after its state changed; nothing while no card view stands. */
    public void refresh() {
        if (panelView != null) {
            panelView.invalidate();
        }
    }

    public boolean isShowing() {
        return state == BMenuView.MenuState.Show;
    }

    /**
     * Every call, even one that sets the same state again, triggers a controller refresh when the
     * widget adapter is available.
     */
    public final void setShowing(boolean showing) {
        state = showing ? BMenuView.MenuState.Show : BMenuView.MenuState.Hide;
        ReaderMenuController controller = ReaderHelper.getWidgetAdapter();
        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * Without a card view nothing happens, so the state stays as it was.
     */
    public void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
            setShowing(false);
        }
    }

    /**
     * Needs both host and context. The portrait action runs at the end whatever the orientation,
     * so leaving landscape invokes it twice, the first time before the page-turn mode is set.
     */
    public void onDismiss() {
        if (host == null || context == null) {
            return;
        }

        if (listener != null) {
            listener.resetLoaded();
        }

        ReaderManager readerManager = ReaderManager.getInstance(context);
        ZLibrary zLibrary = ZLibrary.Instance();
        // Without the library instance the listener has already been reset, but the orientation
        // stays unchanged.
        if (zLibrary == null) {
            return;
        }

        // Restore portrait orientation when leaving from landscape
        if ("landscape".equals(zLibrary.getOrientationOption().getValue())) {
            BackgroundTask portraitTask = host.actions.get("screenOrientationPortrait");
            if (portraitTask != null) {
                portraitTask.runIfReady(new Object[0]);
            }
            // When leaving landscape, any non-zero page-turn mode is switched to 2, while mode 0
            // is kept.
            if (readerManager.pageTurnMode != 0) {
                readerManager.setPageTurnMode(2);
            }
        }

        BackgroundTask portraitTask = host.actions.get("screenOrientationPortrait");
        if (portraitTask != null) {
            portraitTask.runIfReady(new Object[0]);
        }
    }
}
