/*
 * Holds the shared state of an image loading engine: a task executor, a separate executor for
 * cached images and a cached thread pool, plus maps and atomic flags that tasks consult. The two
 * task executors come from the configuration at construction and can be rebuilt with
 * restoreShutdownExecutors. isLocalUri classifies a uri by its scheme.
 */
package app.imageloader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

import imageloader.core.scheme.ImageScheme;

public class ImageLoaderEngine  {
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    public Executor threadPool;
    public final ImageLoaderConfiguration configuration;

    /**
     * The synchronized wrapper makes single calls thread-safe, but iteration or check-then-put
     * sequences still need locking on the map itself.
     */
    public final Map<Integer, String> resourceUris = Collections.synchronizedMap(new HashMap<Integer, String>());

    /**
     * Weak keys let a uri's lock entry vanish once the key string is no longer referenced
     * elsewhere. WeakHashMap is not synchronized, so concurrent access needs outside locking.
     */
    public final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

    /**
     * Atomic so that flag changes made on one thread are seen by task threads without extra
     * locking.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean networkDenied = new AtomicBoolean(false);
    public final AtomicBoolean slowNetwork = new AtomicBoolean(false);

    public final Object pauseLock = new Object();

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;

        taskExecutor = configuration.taskExecutor;
        taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;

        // newCachedThreadPool creates threads on demand and reuses idle ones.
        threadPool = Executors.newCachedThreadPool(AppUtils2.newThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"));
    }

    // Recreates the default executors when they were shut down and not supplied by the configuration.
    public final void restoreShutdownExecutors(){
        // A custom executor is skipped before the cast because && short-circuits; a non-custom one
        // is assumed to be an ExecutorService.
        if (!configuration.customExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = AppUtils2.createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                    configuration.tasksProcessingType);
        }
        if (!configuration.customExecutorForCachedImages && ((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
            taskExecutorForCachedImages = AppUtils2.createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                    configuration.tasksProcessingType);
        }
    }

    /**
     * True only for the ASSETS, FILE and DRAWABLE schemes; any other result of ImageScheme.ofUri
     * gives false.
     */
    public final boolean isLocalUri(String uri){
        ImageScheme scheme = ImageScheme.ofUri(uri);
        return scheme == ImageScheme.ASSETS
                || scheme == ImageScheme.FILE
                || scheme == ImageScheme.DRAWABLE;
    }


}
