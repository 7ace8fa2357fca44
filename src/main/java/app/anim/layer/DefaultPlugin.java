package app.anim.layer;

import app.light.common.core.config.BaseConfig;

public final class DefaultPlugin extends BaseConfig {
    /**
     * host is unused, so DefaultPluginHolder passes null.
     */
    public DefaultPlugin(PluginBase host) {
        super("default");
    }

    public static DefaultPlugin getInstance() {
        return DefaultPluginHolder.DEFAULT;
    }
}
