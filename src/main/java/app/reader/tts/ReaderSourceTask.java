/*
 * Looks up the selected voice key through TtsTracker. When the stat has flow data and that key is
 * non-empty, it stores it under "source" and ignores any failure of the put.
 */
package app.reader.tts;

import android.text.TextUtils;

public class ReaderSourceTask implements Runnable {
    public final TtsFlowStat stat;

    public ReaderSourceTask(TtsFlowStat stat) {
        this.stat = stat;
    }

    @Override
    public void run() {
        if (stat.flowData == null) {
            return;
        }
        final String info = TtsTracker.getInstance().getToneSelectedInfo();
        if (!TextUtils.isEmpty(info)) {
            try {
                stat.flowData.put("source", info);
            } catch (Exception ignore) {
            }
        }
    }
}
