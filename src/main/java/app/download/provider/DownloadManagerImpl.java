/*
 * Download operations with no behaviour: the constructor ignores its arguments, remove returns 0,
 * and openDownload, pause and resume return without acting.
 */
package app.download.provider;

import android.content.ContentResolver;
import android.content.Context;

import app.ad.inner.BusMarker;

public class DownloadManagerImpl implements BusMarker {
    public DownloadManagerImpl(ContentResolver resolver,String s){ }
    public int remove(long... value){return 0;}
    public void openDownload(Context context, long... values){ }
    public void pause(long... values){ }
    public void resume(long... values){ }
}
