/*
 * Runnable that parses a JSON array of reader-bottom entries into BottomTaskItem objects on the
 * manager's list and starts the manager's countdown. It holds the CommonActManager class lock and
 * checks the static shown flag, so once a run sets shown every later run does nothing. Each run
 * that passes the check clears the list first. shown is set only while
 * NovelCoreReaderManagerCallbackImpl.loading is true, even when the data then turns out empty, and
 * the countdown starts only if at least one entry was parsed.
 */
package app.novel.reader.bottom;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.NovelLog;

public class FreeTimerLoadTask implements Runnable {
    public final CommonActManager manager;
    public final JSONArray data;

    public FreeTimerLoadTask(CommonActManager manager, JSONArray data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {
        // Locking the class makes the shown check and set atomic across threads running this task.
        synchronized (CommonActManager.class) {
            if (!CommonActManager.shown.get()) {
                CommonActManager.getActs(this.manager).clear();
                if (NovelCoreReaderManagerCallbackImpl.loading) {
                    CommonActManager.shown.set(true);
                    // Null or empty data leaves the list cleared and starts no countdown.
                    if (!(this.data == null || this.data.length() == 0)) {
                        for (int i = 0; i < this.data.length(); i++) {
                            JSONObject readerBottom = null;
                            // An element that is not a JSON object leaves readerBottom null and is
                            // skipped; later elements are still read.
                            try {
                                readerBottom = this.data.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (readerBottom != null) {
                                NovelLog.logDebug("NovelCommonActUtils", "bookfree, readerBottom =  " + readerBottom.toString());
                                BottomTaskItem item = new BottomTaskItem(this.manager, null);
                                // optLong gives 0 for a missing or non-numeric timer; a timer of
                                // 30000 makes endTime 30 seconds from now in wall-clock
                                // milliseconds.
                                long timer = readerBottom.optLong("timer");
                                item.taskId = readerBottom.optString("taskId");
                                // A missing timer falls back to one second.
                                item.endTime = System.currentTimeMillis() + (timer == 0 ? 1000 : timer);
                                item.icon = readerBottom.optString("icon");
                                readerBottom.optString("iconGray");
                                item.text = readerBottom.optString("text");
                                item.color = readerBottom.optString("color");
                                item.colorNight = readerBottom.optString("colorNight");
                                CommonActManager.getActs(this.manager).add(item);
                                NovelLog.logDebug("NovelCommonActUtils", "readerBottom data.size =  " + CommonActManager.getActs(this.manager).size());
                            }
                        }
                        if (CommonActManager.getActs(this.manager).size() > 0) {
                            this.manager.startCountDown();
                        }
                    }
                }
            }
        }
    }
}
