/*
 * Thread factory that names threads as prefix, pool number, "-thread-" and thread number. For
 * example, the first factory built with prefix "p-" yields p-1-thread-1, then p-1-thread-2. Each
 * thread is non-daemon and gets the given priority.
 */
package app.imageloader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.provider.util.StringUtils2;

public class NamedThreadFactory implements ThreadFactory {

        /**
         * Static, so pool numbers keep rising across every factory created in the process.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);

        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(int threadPriority, String threadNamePrefix) {
            priority = threadPriority;
            namePrefix =StringUtils2.newBuilder(threadNamePrefix).append(poolNumber.getAndIncrement()).append("-thread-").toString();
        }

        @Override
        public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the JVM's default stack size in place.
        Thread t = new Thread(Thread.currentThread().getThreadGroup(), r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status from the creating thread, so it is cleared here.
            if (t.isDaemon()) t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }

    }
