package app.novel.core.story;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

/** Lets the pay-status toast show again (it shows at most once a second). */
public class FreeFlagResetRunnable implements Runnable {
    public final DataServiceCallbackImpl impl;

    public FreeFlagResetRunnable(DataServiceCallbackImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        DataServiceCallbackImpl.setFreeFlagCheck(impl, true);
    }
}
