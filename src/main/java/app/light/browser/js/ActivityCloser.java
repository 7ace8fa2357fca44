/*
 * Page action that closes the page of the LightBrowserActivity it was built with, by passing that
 * activity to the static closePage helper whenever it is executed.
 */
package app.light.browser.js;

import app.browser.page.PageAction;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

public class ActivityCloser implements PageAction {

    public final LightBrowserActivity activity;

    public ActivityCloser(LightBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        LightBrowserActivity.closePage(activity);
    }
}
