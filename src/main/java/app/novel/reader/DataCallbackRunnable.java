/*
 * Runnable that, when run, sets the free-flag check of the given DataServiceCallbackImpl to true
 * through its static setter, on whatever thread runs it.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

public class DataCallbackRunnable implements Runnable {
    public final DataServiceCallbackImpl callback;

    public DataCallbackRunnable(DataServiceCallbackImpl dataServiceCallbackImpl) {
        this.callback = dataServiceCallbackImpl;
    }

    @Override
    public void run() {
        DataServiceCallbackImpl.setFreeFlagCheck(callback, true);
    }
}
