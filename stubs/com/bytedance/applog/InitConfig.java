/*
 * Stand-in for the AppLog analytics SDK (InitConfig): no analytics service; the app's AppLog settings, kept as given.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private String tag;
    private int uriConfig;
    private ILogger logger;
    private boolean enablePlay;
    private boolean abEnable;
    private boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }
    public int getUriConfig() { return uriConfig; }
    public void setLogger(ILogger logger) { this.logger = logger; }
    public ILogger getLogger() { return logger; }
    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }
    public boolean isPlayEnable() { return enablePlay; }
    public void setAbEnable(boolean abEnable) { this.abEnable = abEnable; }
    public boolean isAbEnable() { return abEnable; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    public boolean isAutoStart() { return autoStart; }
}
