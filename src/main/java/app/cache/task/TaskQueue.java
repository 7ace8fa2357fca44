/*
 * Holds cache tasks in five synchronized lists indexed 0 to 4, and poll always takes the head of
 * the lowest-numbered non-empty list. add, clearPriority and removeForBook silently ignore
 * priorities outside 0 to 4.
 */
package app.cache.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.reader.download.DownloadPriority;

public class TaskQueue {
    public ArrayList<List<CacheTask>> groups;

    public TaskQueue() {
        groups = new ArrayList<>();
        for (int i = 0; i < 5; ++i)
            groups.add(Collections.synchronizedList(new LinkedList<>()));
    }

    public void clearPriority(int priority) {
        if ((priority >= 0) && (priority < 5))
            groups.get(priority).clear();
    }

    public final CacheTask removeTask(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        int j;
        // Scans the lists in priority order and removes only the first task whose key matches. An
        // empty key returns null.
        for (int i = 0; i < 5; ++i) {
            j = groups.get(i).size();
            for (int k = 0; k < j; ++k) {
                if (key.equals(groups.get(i).get(k).key)) {
                    return groups.get(i).remove(k);
                }
            }
        }
        return null;
    }

    public void removeForBook(int priority, DownloadPriority bookPriority) {
        if ((priority >= 0) && (priority < 5)) {
            List<CacheTask> array = groups.get(priority);
            for (int i = 0; i < array.size(); ) {
                CacheTask task = array.get(i);
                // Compares by identity. The index advances only when nothing is removed, because a
                // removal shifts the later tasks left.
                if (task.priority == bookPriority)
                    array.remove(task);
                else
                    ++i;
            }
        }
    }

    public int size() {
        int i = 0;
        for (int j = 0; j < 5; ++j) {
            i += groups.get(j).size();
        }
        return i;
    }

    public QueueItem poll() {
        for (int i = 0; i < 5; ++i) {
            if (groups.get(i).size() > 0) {
                // Wraps the task with the index of the list it came from.
                return new QueueItem(groups.get(i).remove(0), i);
            }
        }
        return null;
    }

    /**
     * append true adds at the tail. False puts the task at the head, so it is polled next within
     * that priority.
     */
    public void add(int priority, CacheTask task, boolean append) {
        if ((priority >= 0) && (priority < 5)) {
            if (append)
                groups.get(priority).add(task);
            else
                groups.get(priority).add(0, task);
        }
    }
}
