/*
 * Starts a background thread running an Android Looper and blocks the constructing thread until
 * that looper exists, so callers can build a Handler on looper immediately.
 */
package app.task.worker;

import android.os.Looper;
import android.os.Process;

public class LooperThread implements Runnable {

    public Looper looper;

    public final Object lock;

    public LooperThread(String threadName) {
        looper = null;
        lock = new Object();
        Thread thread = new Thread(null, this, threadName);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        synchronized (lock) {
            // Loops because wait can wake spuriously; an interrupt is only printed and waiting
            // resumes.
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        synchronized (lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Looper.prepare();
            looper = Looper.myLooper();
            lock.notifyAll();
        }
        // The lock is released before Looper.loop blocks; holding it would keep the constructor
        // waiting forever.
        Looper.loop();
    }
}
