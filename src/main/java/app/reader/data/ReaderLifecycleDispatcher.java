/*
 * Forwards each reader lifecycle callback to every registered listener and then writes one debug
 * log line. It implements the same interface it dispatches, so callers can treat it as a single
 * listener. getInstance lazily creates one shared instance. The listener list starts with a
 * ReaderSessionCallbacks and is a CopyOnWriteArrayList, so each dispatch loop walks a snapshot
 * that is not disturbed by concurrent adds or removes. Null entries are skipped, and listeners run
 * in list order on the caller's thread.
 */
package app.reader.data;

import app.reader.callback.ReaderLifecycleListener;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.detail.NovelLog;

/**
 * 阅读器生命周期事件的分发器
 * 负责接收阅读器的各种生命周期事件，并将这些事件转发给所有注册的监听器
 * 通过getInstance()提供共享的单例实例
 */
public class ReaderLifecycleDispatcher implements ReaderLifecycleListener {
    /**
     * volatile makes the double-checked locking in getInstance work, because without it another
     * thread could see a non-null reference to a dispatcher that is not fully constructed.
     */
    public static volatile ReaderLifecycleDispatcher instance; // 单例实例
    /**
     * Public and mutable, so any code can add listeners; a listener added during a dispatch is not
     * seen by that dispatch.
     */
    public List<ReaderLifecycleListener> listeners; // 存储所有注册的生命周期监听器

    // 默认构造方法，初始化监听器列表并添加默认的监听器
    public ReaderLifecycleDispatcher() {
        this.listeners = new CopyOnWriteArrayList<>();
        listeners.add(new ReaderSessionCallbacks());
    }

    /**
     * 获取ReaderLifecycleDispatcher的单例实例
     * 使用双重检查锁定模式来减少同步开销
     */
    public static ReaderLifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (ReaderLifecycleDispatcher.class) {
                // This second check, made under the lock, stops two threads that both saw null
                // from each creating an instance.
                if (instance == null) {
                    instance = new ReaderLifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    // 当广告视图显示状态变化时，将事件转发给所有监听器
    @Override
    public void onAdLoaded(String adType, View adView, boolean isFullScreen) {
        // An exception thrown by one listener ends the loop, so later listeners miss the event and
        // the log line is not written; the same holds in every dispatch method.
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onAdLoaded(adType, adView, isFullScreen);
            }
        }
        // Written only after all listeners have returned, under the label onAdViewShowChange.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onAdViewShowChange:"+adType+"-"+isFullScreen);
    }

    // 当Activity停止时，将事件转发给所有监听器
    @Override
    public void onCreate(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onCreate(context);
            }
        }
        // The label logged for onCreate is onActivityStop.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onActivityStop");
    }

    // 当主题变化时，将事件转发给所有监听器
    @Override
    public void onPageChanged(int currentPage) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onPageChanged(currentPage);
            }
        }
        // Logs currentPage under the onThemeChange label.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onThemeChange:"+currentPage);
    }

    // 当翻页时，将事件转发给所有监听器
    @Override
    public void onLayoutChanged(int oldPageIndex, int oldIndex, int newPageIndex, int newIndex) {
        // Indices are passed through unchanged, with no range checks.
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onLayoutChanged(oldPageIndex, oldIndex, newPageIndex, newIndex);
            }
        }
        // Values are joined without separators; for example 2,3,4,5 logs
        // oldPageIndex2oldChapterIndex:3newPageIndex:4newChapterIndex:5.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onTurnPage, oldPageIndex"+oldPageIndex+"oldChapterIndex:"+oldIndex+"newPageIndex:"+newPageIndex+"newChapterIndex:"+newIndex);
    }

    // 当Activity启动时，将事件转发给所有监听器
    @Override
    public void onAttach(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onAttach(context);
            }
        }
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onActivityStart");
    }

    // 当Activity销毁时，将事件转发给所有监听器
    @Override
    public void onDetach(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onDetach(context);
            }
        }
        // The label logged for onDetach is onActivityDestroy.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onActivityDestroy");
    }

    // 当Activity恢复时，将事件转发给所有监听器
    @Override
    public void onDestroy(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onDestroy(context);
            }
        }
        // The label logged for onDestroy is onActivityResume.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onActivityResume");
    }

    // 当Activity被创建时，将事件转发给所有监听器
    @Override
    public void onResume(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onResume(context);
            }
        }
        // The label logged for onResume is onActivityCreate.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onActivityCreate");
    }

    // 当Activity暂停时，将事件转发给所有监听器
    @Override
    public void onPause(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onPause(context);
            }
        }
        // The label logged for onPause is onActivityPause.
        NovelLog.logDebug("MainLiteReaderLifecycleDispatcher","onActivityPause");
    }
}
