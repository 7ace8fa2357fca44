package com.baidu.searchbox.discovery.novel;

import android.content.Context;

/** The novel card's receiver: the context its card updates (NovelCardUpdateRunnable) save the book in. */
public class NovelCardReceiver {
    public final Context context;

    public NovelCardReceiver(Context context) {
        this.context = context;
    }

    public static Context getContext(NovelCardReceiver receiver) {
        return receiver.context;
    }
}
