/*
 * Callback given to the tips view: both handlers stop the shared scheduler in AdAuthHelper, and
 * dismissal also clears the activity stack.
 */
package app.novel.ad;

import base.app.activity.util.ActivityStack;

public class ToastCallback {
    public void onToastDismissed() {
        AdAuthHelper.sConfigHolder.stop();
        ActivityStack.clearStack();
    }

    public void cancelToast() {
        AdAuthHelper.sConfigHolder.stop();
    }

    public ToastCallback(ToastShowTask task) {
    }
}
