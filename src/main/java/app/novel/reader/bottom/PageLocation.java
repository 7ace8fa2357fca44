/*
 * Runnable, run on the UI thread, that puts one act into the shared BottomTipView: its text, its
 * icon and day and night colours, and its task id. It then schedules the view's task.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;

import ad.response.ReaderBottomAnimData;
import app.novel.detail.NovelLog;

public class PageLocation implements Runnable {

    public final BottomTaskItem item;

    public PageLocation(CommonActManager manager, BottomTaskItem item) {
        this.item = item;
    }

    @Override
    public void run() {

        if (item == null) {
            return;
        }

        final String bottomStr = item.text;
        NovelLog.logDebug("NovelCommonActUtils", "handleReaderBottom, bottomStr =  " + bottomStr);
        BottomTipView bottomTipView = BottomTipView.getInstance();
        // An empty text leaves the view's previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(bottomStr)) {
            bottomTipView.setBottomText(bottomStr);
        }
        ReaderBottomAnimData data = new ReaderBottomAnimData(item.icon, item.icon, item.color, item.colorNight, null);
        BottomTipView.getInstance().bindData(data);

        bottomTipView.taskId = item.taskId;
        bottomTipView.scheduleTask(2, true, "");
    }
}
