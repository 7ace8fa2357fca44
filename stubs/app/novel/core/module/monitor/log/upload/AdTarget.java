/*
 * Stand-in for the host's monitor-log upload service (outside code with no served package): the
 * listening code hands it one JSON line per event (module, code, step, info). Nothing leaves the
 * device; the lines go to the Android log and the last ones are kept in memory.
 */
package app.novel.core.module.monitor.log.upload;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public interface AdTarget {
    void send(String log);

    final class AdTargetImpl implements AdTarget {
        private static final int KEPT = 100;
        private static AdTargetImpl instance;
        public final List<String> sent = new ArrayList<>();

        public static synchronized AdTargetImpl getInstance() {
            if (instance == null) {
                instance = new AdTargetImpl();
            }
            return instance;
        }

        @Override
        public synchronized void send(String log) {
            Log.d("MonitorLog", String.valueOf(log));
            sent.add(log);
            if (sent.size() > KEPT) {
                sent.remove(0);
            }
        }
    }
}
