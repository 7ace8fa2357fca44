/*
 * Sends a user-activity request and, on a successful response, saves the current time in a
 * dedicated key-value store, which getActiveTime reads back. reportActive sets reporting before
 * the request, and only a thrown failure clears it. After a success, later calls on the same
 * instance return without sending.
 */
package DalreRia.stat.sdk.core.stat;

import com.hz.sdk.core.http.UserActivityApi;

import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.LogUtils2;

public class UserActiveReporter {
    private static UserActiveReporter instance;

    private boolean reporting;

    private void saveActiveTime() {
        MmkvStore.getInstance("hz_user_active_time").putLong("time_mills", System.currentTimeMillis());
    }

    public static synchronized UserActiveReporter getInstance() {
        if (instance == null) {
            synchronized (UserActiveReporter.class) {
                if (instance == null) {
                    instance = new UserActiveReporter();
                }
            }
        }
        return instance;
    }

    public long getActiveTime() {
        // Returns 0 until a successful report has stored a time.
        return MmkvStore.getInstance("hz_user_active_time").getLong("time_mills", 0L);
    }

    public synchronized void reportActive() {
        if (reporting) {
            return;
        }
        reporting = true;
        try {
            new UserActivityApi().request("YOUR_ACTIVE_STAT_KEY", new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils2.debug2("[user statistic active] user response, success: " + response);
                    saveActiveTime();
                }
            });
        } catch (Throwable throwable) {
            LogUtils2.errorWithThrowable("[user statistic active] request user info fail", throwable);
            // Cleared only here, so a failed request can be tried again while a successful one is
            // not repeated.
            reporting = false;
        }
    }
}
