/*
 * Keeps one dialog queue per Activity, keyed by its hashCode, and routes each added task to it. On
 * Android N and later it uses the priority-ordered DialogQueue, and below that the arrival-ordered
 * LegacyDialogQueue, creating each on first use. The three addTask overloads differ only in which
 * enqueue method they call. hasDialogTask reads the same maps.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.hz.wzsdk.common.base.dialog.BaseDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     desc   : DialogQueueManager
 * </pre>
 */
public enum DialogQueueManager {
    INSTANCE;

    /**
     * Queues for API 24 and up. Later calls for the same page reuse the queue stored under its
     * hash.
     */
    ConcurrentHashMap<Integer, DialogQueue> queues = new ConcurrentHashMap<>();
    /**
     * Queues for devices below API 24, keyed the same way.
     */
    ConcurrentHashMap<Integer, LegacyDialogQueue> legacyQueues = new ConcurrentHashMap<>();

    public void addTask(Activity pageInstance, DialogQueue.DialogTask task) {
        DialogQueue dialogQueue;
        // The key is the hashCode, so repeated calls with the same Activity object reach the same
        // queue.
        int pageHash = pageInstance.hashCode();
        // The branch depends only on the device's SDK level, so a page only ever gets one queue
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogQueue = queues.get(pageHash);
            if (dialogQueue == null) {
                dialogQueue = new DialogQueue();
                queues.put(pageHash, dialogQueue);
            }
            // Goes straight to enqueue, so the task's own priority flag is used as given.
            dialogQueue.enqueue(task);
        } else {
            LegacyDialogQueue legacyQueue = legacyQueues.get(pageHash);
            if (legacyQueue == null) {
                legacyQueue = new LegacyDialogQueue();
                legacyQueues.put(pageHash, legacyQueue);
            }
            legacyQueue.enqueue(task);
        }

    }

    /**
     * Returns false when the page has no queue yet; otherwise returns true when the queue still
     * holds tasks.
     */
    public boolean hasDialogTask(Activity pageInstance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueue dialogQueue = queues.get(pageInstance.hashCode());
            if (dialogQueue == null) {
                return false;
            }
            return !dialogQueue.isQueueEmpty();
        } else {
            LegacyDialogQueue legacycQueue = legacyQueues.get(pageInstance.hashCode());
            if (legacycQueue == null) {
                return false;
            }
            return !legacycQueue.isQueueEmpty();
        }

    }

    public void addTask(Activity pageInstance, BaseDialog dialog) {
        DialogQueue dialogQueue;
        int pageHash = pageInstance.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogQueue = queues.get(pageHash);
            if (dialogQueue == null) {
                dialogQueue = new DialogQueue();
                queues.put(pageHash, dialogQueue);
            }
            // Adds a non-priority task, which is never dropped by the single-priority rule.
            dialogQueue.addDialog(dialog);

        } else {
            LegacyDialogQueue legacyQueue = legacyQueues.get(pageHash);
            if (legacyQueue == null) {
                legacyQueue = new LegacyDialogQueue();
                legacyQueues.put(pageHash, legacyQueue);
            }
            legacyQueue.addDialog(dialog);
        }

    }

    public void addTask(Activity pageInstance, BaseDialog dialog, boolean priority) {
        DialogQueue dialogQueue;
        int pageHash = pageInstance.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogQueue = queues.get(pageHash);
            if (dialogQueue == null) {
                dialogQueue = new DialogQueue();
                queues.put(pageHash, dialogQueue);
            }
            // Passing false behaves like the two-argument addTask.
            dialogQueue.addPriorityDialog(dialog, priority);

        } else {
            LegacyDialogQueue legacyQueue = legacyQueues.get(pageHash);
            if (legacyQueue == null) {
                legacyQueue = new LegacyDialogQueue();
                legacyQueues.put(pageHash, legacyQueue);
            }
            legacyQueue.addPriorityDialog(dialog, priority);
        }

        // Logs how many pages hold a queue in each map after every call to this overload.
        Log.e("pgaipcdialogqueue", "hashMap-->" + queues.size());
        Log.e("pgaipcdialogqueue", "hashMap2-->" + legacyQueues.size());
    }
}
