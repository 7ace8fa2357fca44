/*
 * Ties the reader to a host lifecycle: onCreate initializes the shared ReaderPresenter with the
 * given context, and onDestroy releases its activity.
 */
package app.novel.offline.proxy;

import android.content.Context;

import reader.playback.ReaderPresenter;
import app.reader.callback.ReaderListenerAdapter;

public class DownloadServiceProxy extends ReaderListenerAdapter {

    @Override
    public void onDestroy(Context context) {
        ReaderPresenter.getInstance().releaseActivity();
    }

    @Override
    public void onCreate(Context context) {
        ReaderPresenter.getInstance().initReader(context);
    }
}
