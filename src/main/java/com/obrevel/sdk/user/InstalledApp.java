package com.obrevel.sdk.user;

/**
 * An app found on the device, as the install list upload sends it.
 */
public class InstalledApp {
    public String package_name;
    public String app_name;
    public long install_time;

    public InstalledApp(String packageName, String appName, long installTime) {
        this.package_name = packageName;
        this.app_name = appName;
        this.install_time = installTime;
    }
}
