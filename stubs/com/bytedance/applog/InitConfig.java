/*
 * Stand-in for the AppLog analytics SDK (InitConfig): no analytics service; the app's AppLog settings, kept as given.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private String tag;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
