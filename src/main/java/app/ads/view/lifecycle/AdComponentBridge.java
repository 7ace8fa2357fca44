/*
 * Lifecycle hook that hands attach and detach contexts to the object AdManager.getInstance()
 * returns.
 */
package app.ads.view.lifecycle;

import android.content.Context;

import app.reader.task.AdManager;
import app.core.ReaderHolder.AdComponent;

public class AdComponentBridge extends AdComponent {


    @Override
    public void onAttach(Context context) {
        AdManager.getInstance().init(context);
    }


    @Override
    public void onDetach(Context context) {
        // Detach only calls showToast; nothing here reverses the init done on attach.
        AdManager.getInstance().showToast(context);
    }
}
