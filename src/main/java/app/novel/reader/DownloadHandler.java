package app.novel.reader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The offline download's main-thread handler: a message carrying text (no update, catalog error)
 * is shown to the user as a toast; an empty one (the download could not start) shows nothing.
 */
public class DownloadHandler extends Handler {
    public final NovelDownloadDirectoryRunnable runnable;

    public DownloadHandler(NovelDownloadDirectoryRunnable runnable) {
        super(Looper.getMainLooper());
        this.runnable = runnable;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj) && runnable.context != null) {
            Toast.makeText(runnable.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
