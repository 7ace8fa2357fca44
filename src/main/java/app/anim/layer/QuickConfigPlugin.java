package app.anim.layer;

import app.light.common.core.ConfigNames;
import app.light.common.core.config.BaseConfig;

public class QuickConfigPlugin extends BaseConfig {
    /**
     * host is ignored, so QuickConfigHolder passes null.
     */
    public QuickConfigPlugin(PluginHost host) {
        super(ConfigNames.resolve("app_quick_config"));
    }

    public static QuickConfigPlugin getInstance() {
        return QuickConfigHolder.DEFAULT;
    }
}
