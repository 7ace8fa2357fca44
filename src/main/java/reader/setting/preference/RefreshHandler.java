/*
 * Handler that calls PreferenceHost.bindPreferences for its host on messages whose what is 1,
 * ignoring all others.
 */
package reader.setting.preference;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler {

    public final PreferenceHost host;

    public RefreshHandler(PreferenceHost host) {
        this.host = host;
    }
    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {

            PreferenceHost.bindPreferences(host);
        }
    }
}
