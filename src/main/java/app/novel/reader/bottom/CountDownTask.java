/*
 * Timer task that fires when the current act's end time is reached. If
 * NovelCoreReaderManagerCallbackImpl.loading is false, it cancels the manager's timer and stops
 * the chain. Otherwise it shows the act and schedules the next countdown.
 */
package app.novel.reader.bottom;

import java.util.TimerTask;

import app.novel.detail.NovelLog;
import app.novel.newuser.RewardTaskRequest;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class CountDownTask extends TimerTask {

    public final CommonActManager manager;

    public CountDownTask(CommonActManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (!NovelCoreReaderManagerCallbackImpl.loading) {
                CommonActManager.getTimer(manager).cancel();
                // Clearing the field makes startCountDown build a new Timer, since a cancelled
                // Timer rejects new tasks.
                CommonActManager.setTimer(manager, null);
                return;
            }
            NovelLog.logDebug("NovelCommonActUtils", "count down complete, show act ");
            // getAndIncrement reads the current act and moves the index on in one step, so the
            // startCountDown call below looks at the following act.
            BottomTaskItem item = (BottomTaskItem) CommonActManager.getActs(manager)
                    .get(CommonActManager.getCurrentIndex(manager).getAndIncrement());
            new RewardTaskRequest("afterComplete", item.taskId).execute();
            manager.showBottom(item);
            manager.startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
