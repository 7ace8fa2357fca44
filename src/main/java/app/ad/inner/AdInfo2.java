/*
 * A ResultCallback that runs the same steps whatever result arrives. It saves the callback name in
 * default shared preferences, clears NovelDownloadManager's cached lists and posts an
 * ApkDownloadTask. It then marks the default novel preferences dirty and turns the pay preview
 * state on.
 */
package app.ad.inner;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.ApkDownloadTask;
import novel.pay.preview.PayPreviewManager2;
import app.novel.reader.NovelPrefsHolder;
import ad.fetch.ResultCallback;
import app.data.model.CachedList;
import app.novel.download.NovelDownloadManager;

public class AdInfo2 implements ResultCallback {
    public final AdDispatcher dispatcher;
    public final String callbackName;

    @Override
    public void onResult(Object obj) {
        String resultOrNull = (String) obj;
        SharedPreferences.Editor editor = (PreferenceManager.getDefaultSharedPreferences(dispatcher.getActivity())).edit();
        editor.putString("key_vip_callback_name", callbackName);
        // apply writes to disk asynchronously, so the steps below may run before the name is
        // persisted.
        editor.apply();
        HashMap<String, CachedList> cachedLists = NovelDownloadManager.cachedLists;
        // The static map can be null, and then clearing is skipped instead of throwing.
        if (cachedLists != null) {
            cachedLists.clear();
        }
        CursorCloser.post(new ApkDownloadTask());
        NovelPrefsHolder.DEFAULT.setDirty(true);
        PayPreviewManager2.getInstance().updatePreviewState(true);
    }

    public AdInfo2(AdDispatcher adDispatcher, String str) {
        dispatcher = adDispatcher;
        callbackName = str;
    }
}
