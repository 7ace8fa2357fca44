/*
 * Adds one slice of reading time to a ReadFlowManager when run. If the flow is started and allowed
 * and this is not the first flow, the duration, capped at minFlowSeconds, goes into both the
 * pending read time and the read time counter. It then runs the upload check, may mark the task
 * done and reports the running counter to ReadRewardManager.
 */
package app.readflow;

import android.text.TextUtils;

import app.novel.reader.bottom.ReadRewardManager;
import app.novel.detail.NovelLog;

/**
* 将阅读时长累加到 ReadFlowManager 的任务
*/
public class AddReadFlowTask implements Runnable {
        public final ReadFlowManager flowManager;
        public final long flowTime;
        public final long duration;

        public AddReadFlowTask(ReadFlowManager flowManager, long flowTime, long duration) {
            this.flowManager = flowManager;
            this.flowTime = flowTime;
            this.duration = duration;
        }

    @Override
    public void run() {
        // A zero flowTime leaves the manager's stored flow time unchanged.
        if (flowTime != 0) {
            ReadFlowManager.setFlowTimeSec(this.flowManager,flowTime);
        }
            if (ReadFlowManager.isFlowStarted(this.flowManager) && ReadFlowManager.isFlowAllowed(this.flowManager)) {
                // When isFirstFlowOf holds, this run adds and reports nothing.
                if (ReadFlowManager.isFirstFlowOf(this.flowManager)) {
                    return;
                }
                // 单次累加的时长不超过 minFlowSeconds
                ReadFlowManager.setPendingReadTime(this.flowManager, ReadFlowManager.getPendingReadTime(this.flowManager) + (duration >= ReadFlowManager.minFlowSeconds ? ReadFlowManager.minFlowSeconds : duration));
                NovelLog.logInfo("ReadFlowManager", "addFlow内存中的时长：" + ReadFlowManager.getPendingReadTime(this.flowManager));
                // The counter gets the same capped amount as the pending time; if minFlowSeconds
                // is 30, a duration of 45 adds 30 and a duration of 10 adds 10.
                ReadFlowManager.getReadTimeCounter(this.flowManager).addAndGet(duration >= ReadFlowManager.minFlowSeconds ? ReadFlowManager.minFlowSeconds : duration);
                NovelLog.logInfo("ReadFlowManager", "addReadFlow新增时长：" + (duration >= ReadFlowManager.minFlowSeconds ? ReadFlowManager.minFlowSeconds : duration));
                ReadFlowManager.triggerUploadIfReachNext(this.flowManager);
                ReadFlowManager mgr = this.flowManager;
                // The counter must be strictly above 60 and the user id non-empty, and
                // markTaskDone is skipped once isTaskDone reports true.
                if (!TextUtils.isEmpty(ReadFlowManager.getUserId(mgr)) && mgr.readTimeCounter.longValue() > 60L && !ReadFlowManager.isTaskDone(mgr)) {
                    this.flowManager.markTaskDone();
                }
                // The reported value is the counter's running total, not this run's increment.
                ReadRewardManager.getInstance().reportReadTime(mgr.readTimeCounter.longValue());
            }

    }
}
