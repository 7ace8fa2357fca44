/*
 * Fetches the danmu view from the danmu manager's plugin bridge and makes it the only child of the
 * given container.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;

import app.reader.ReaderViewBridge;

public class DanmuViewAttacher {

    public void attachDanmuView(ViewGroup viewGroup) {
        ReaderViewBridge viewBridge = ReaderHelper.getDanmuManager();
        View danmuView = null;
        if (viewBridge != null) {
            danmuView = viewBridge.createPluginView("GET_NOVEL_DANMU_SHOW_VIEW", null);
        }
        if (danmuView == null) {
            return;
        }
        // Detach from any previous parent before re-adding
        if (danmuView.getParent() != null && ViewGroup.class.isInstance(danmuView.getParent())) {
            ((ViewGroup) danmuView.getParent()).removeView(danmuView);
        }
        if (viewGroup != null) {
            // Clearing first leaves the container holding just the danmu view. With a null
            // container the view ends up detached from its old parent and added nowhere.
            viewGroup.removeAllViews();
            viewGroup.addView(danmuView);
        }
    }
}
