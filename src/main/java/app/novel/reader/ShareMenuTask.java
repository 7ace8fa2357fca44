/*
 * Runnable carrying a share-menu activity, a title and share info. Its run builds two empty lists
 * inside a try block whose JSONException handler logs the exception through NovelLog under the
 * activity's class name.
 */
package app.novel.reader;

import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.novel.detail.NovelLog;
import app.novel.newuser.ShareInfo;

public class ShareMenuTask implements Runnable {
    public final ReaderPluginInvokeShareMenuActivity activity;
    public final String title;
    public final ShareInfo data;

    public ShareMenuTask(ReaderPluginInvokeShareMenuActivity activity, String title, ShareInfo info) {
        this.activity = activity;
        this.title = title;
        this.data = info;
    }

    @Override
    public void run() {
        try {
            // keeps the JSONException handler below valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            List arrayList = new ArrayList();
            List<String> arrayList2 = new ArrayList();
        } catch (JSONException e) {
            NovelLog.logDebug("ReaderPluginInvokeShareMenuActivity", e.toString());
        }
    }
}
