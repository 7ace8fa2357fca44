/*
 * Fans each reader lifecycle callback out to every registered listener, then writes a debug log
 * line tagged MainLiteReaderLifecycleDispatcher. One shared instance is created lazily by
 * getInstance, and its constructor registers a ReadingSessionTracker as the first listener.
 * Listeners live in a copy-on-write list, so each dispatch loop walks a snapshot and skips null
 * entries.
 */
package app.reader.lite.lifecycle;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.provider.util.StringUtils2;
import app.reader.callback.ReaderLifecycleListener;
import app.reader.tail.ReaderLog;

/**
 * 主线阅读器生命周期事件分发器。
 *
 * 维护 ReaderLifecycleListener 列表，将 Activity 生命周期、主题切换、翻页和广告显示变化回调分发给所有注册的监听器，并输出日志。
 */
public class ReaderLifecycleDispatcher implements ReaderLifecycleListener {
    /**
     * Copy-on-write so listeners can be added or removed while a dispatch is iterating; a change
     * made mid-loop only takes effect from the next dispatch.
     */
    public List<ReaderLifecycleListener> listeners;
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static ReaderLifecycleDispatcher instance;

    public ReaderLifecycleDispatcher() {
        this.listeners = new CopyOnWriteArrayList<ReaderLifecycleListener>();
        // Registered here, so the session tracker gets every event from the first dispatch on,
        // ahead of any listener added later.
        this.listeners.add(new ReadingSessionTracker());
    }

    public static ReaderLifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new ReaderLifecycleDispatcher();
        }
        return instance;
    }

    /**
     * heroKey, the view and isAd go to each listener unchanged; the log line records only the key
     * and the flag.
     */
    @Override
    public void onAdLoaded(String heroKey, View bannerAd, boolean isAd) {
        // A listener that throws ends the loop, so the listeners after it miss the event and the
        // log line is not written.
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onAdLoaded(heroKey, bannerAd, isAd);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:" + heroKey + "-" + isAd);
    }

    @Override
    public void onCreate(Context context) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onCreate(context);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onPageChanged(int uri) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onPageChanged(uri);
            }
        }
        StringUtils2.logIndexed("onThemeChange:", uri, "MainLiteReaderLifecycleDispatcher");
    }

    /**
     * Old and new page and chapter indices reach each listener in the same order and all four go
     * into one log line.
     */
    @Override
    public void onLayoutChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onLayoutChanged(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override
    public void onAttach(Context context) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onAttach(context);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }

    @Override
    public void onDetach(Context context) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onDetach(context);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");
    }

    @Override
    public void onDestroy(Context context) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onDestroy(context);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onResume(Context context) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onResume(context);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onPause(Context context) {
        for (ReaderLifecycleListener listenerEntry : this.listeners) {
            if (listenerEntry != null) {
                listenerEntry.onPause(context);
            }
        }
        ReaderLog.debugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityPause");
    }

    /** Tells every listener the reader's menu is shown. */
    public void dispatchMenu(View menu) {
        // Unlike the lifecycle callbacks, the menu dispatch writes no log line.
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onMenuShown(menu);
            }
        }
    }
}
