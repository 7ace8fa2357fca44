/*
 * Reports a fixed host application name on every call.
 */
package app.novel.config;

public class HostAppInfo {
    public String getHostAppName() {
        return "baiduboxapp";
    }
}
