/*
 * A PrefsStore named "app_quick_config"; the host argument is unused, and getInstance returns
 * QuickConfigHolder's shared instance.
 */
package app.anim.layer;

import union.novel.base.storage.prefs.PrefsStore;

public class QuickConfigPlugin extends PrefsStore {
    public QuickConfigPlugin(PluginHost host) {
        super("app_quick_config");
    }

    public static QuickConfigPlugin getInstance() {
        return QuickConfigHolder.DEFAULT;
    }
}
