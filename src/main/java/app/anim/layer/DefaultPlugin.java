/*
 * A PrefsStore named "default"; the constructor ignores its host, and getInstance returns the
 * shared holder instance.
 */
package app.anim.layer;

import union.novel.base.storage.prefs.PrefsStore;

public final class DefaultPlugin extends PrefsStore {
    public DefaultPlugin(PluginBase host) {
        super("default");
    }

    public static DefaultPlugin getInstance() {
        return DefaultPluginHolder.DEFAULT;
    }
}
