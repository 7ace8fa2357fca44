/*
 * Adapts an ActivityHost to the HostActivity interface, passing intent and activity lookups
 * straight through to the host.
 */
package app.ad.inner.proxy.delegate;

import android.app.Activity;
import android.content.Intent;

import app.ad.inner.ui.browser.ActivityHost;
import app.ad.inner.ui.browser.BrowserBridge;
import app.browser.page.HostActivity;

public class AdHolder implements HostActivity {
    public final ActivityHost host;

    public AdHolder(BrowserBridge bridge, ActivityHost host) {
        this.host = host;
    }

    @Override
    public Intent getIntent() {
        return host.getIntent();
    }

    @Override
    public Activity getActivity() {
        return host.getActivity();
    }

    @Override
    public void onPageReady() {
        // A ready page closes the host by dismissing it.
        host.dismiss();
    }

    @Override
    public boolean isFinishing() {
        // Finishing is the inverse of the host being active, so an inactive host counts as
        // finishing.
        return !host.isActive();
    }
}
