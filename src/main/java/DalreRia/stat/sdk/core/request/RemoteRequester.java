/*
 * Sends one action-stat request for an event code and bid on the I/O executor and passes the
 * outcome to an optional EventCallback. Callers get the shared object through getInstance and then
 * call sendAsync; no state is kept between calls.
 */
package DalreRia.stat.sdk.core.request;

import stat.EventReporter.EventApi.request.AdDispatcher.ActionStatRequest;
import sdk.stat.api.callback.EventCallback;

import android.text.TextUtils;

import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;

public class RemoteRequester {
    private static RemoteRequester instance;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static synchronized RemoteRequester getInstance() {
        if (instance == null) {
            synchronized (RemoteRequester.class) {
                if (instance == null) {
                    instance = new RemoteRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is sent when event is zero or negative or bid is null or empty; for example,
     * sendAsync(0, "x", cb) returns without ever calling cb.
     */
    public synchronized void sendAsync(int event, String bid, final EventCallback listener) {
        if (event <= 0 || TextUtils.isEmpty(bid)) {
            return;
        }
        // The three arguments go into the Task constructor and are read back in work by position
        // 0, 1 and 2, so the order here and in work must match.
        TaskExecutor.getInstance().runOnIo(new Task(event, bid, listener) {
            @Override
            public void work(Object... args) {
                int type = (int) args[0];
                String bid = (String) args[1];
                EventCallback listener = (EventCallback) args[2];

                try {
                    new ActionStatRequest(type, bid).request("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A thrown failure is also delivered through onSuccess, with the exception
                    // message in place of a response body.
                    if (listener != null) {
                        listener.onSuccess(e.getMessage());
                    }
                }
            }
        });
    }

}
