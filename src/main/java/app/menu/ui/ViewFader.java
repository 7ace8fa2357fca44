/*
 * Sets a view's alpha: show restores 1, and dim lowers it to 0.5 in night mode or 0.2 otherwise. A
 * null view is ignored.
 */
package app.menu.ui;

import android.view.View;

import com.baidu.android.common.menu.MenuContentAdapter;

import app.novel.config.SdkProvider;

/**
 * 根据按压状态调整视图透明度
 */
public class ViewFader {

    /**
     * The adapter argument is not kept.
     */
    public ViewFader(MenuContentAdapter adapter) {

    }

    public void show(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(1f);
    }

    public void dim(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(SdkProvider.isNightModeEnabled() ? 0.5f : 0.2f);
    }
}
