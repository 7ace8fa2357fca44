package app.common.core.download;

import app2.sdk.core.env.SdkUtils;

/**
 * Reports a removed package, run by AppInstallReceiver a few seconds after the removal unless the
 * package comes back first.
 */
public class AdTargetImpl implements Runnable {
    public final String packageName;

    public AdTargetImpl(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        SdkUtils.reportInstall(packageName, "u");
    }
}
