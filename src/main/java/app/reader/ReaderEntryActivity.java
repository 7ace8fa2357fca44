/*
 * Entry activity that refreshes the runtime's settings before the host activity's own creation,
 * but only when the runtime already has an app context.
 */
package app.reader;

import android.os.Bundle;

import host.plugin.ui.base.HostActivity;
import app.ad.inner.components.runtime.core.RuntimeHolder;

public class ReaderEntryActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (hasUnreadFlag()) {
            RuntimeHolder.getInstance().refreshSettings();
        }
        super.onCreate(savedInstanceState);
    }

    public boolean hasUnreadFlag() {
        return RuntimeHolder.getInstance().hasAppContext();
    }
}
