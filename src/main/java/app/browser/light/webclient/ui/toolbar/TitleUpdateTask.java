/*
 * Runnable that copies a component's hint text to the toolbar owner, then shows or hides owner
 * item 10 according to the component's visible flag.
 */
package app.browser.light.webclient.ui.toolbar;

import android.text.SpannableString;

import app.light.page.browser.data.ComponentInfo;

public class TitleUpdateTask implements Runnable {
    public final ToolBar toolBar;
    public final ComponentInfo info;

    public TitleUpdateTask(ToolBar toolBar,
                           ComponentInfo info) {
        this.toolBar = toolBar;
        this.info = info;
    }

    @Override
    public void run() {
        // A missing owner or hint makes the whole task a no-op.
        if (toolBar.getOwner() == null) return;
        if (info.hint == null) return;

        toolBar.getOwner().setHintText(info.hint.text);
        toolBar.getOwner().setHintSpannable(new SpannableString(info.hint.text));
        // Only an exact "0" or "1" changes item 10; null or any other value leaves it as it is.
        if ("0".equals(info.visible)) {
            toolBar.getOwner().setItemVisible(10, false);
        } else if ("1".equals(info.visible)) {
            toolBar.getOwner().setItemVisible(10, true);
        }
    }
}
