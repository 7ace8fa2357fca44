/*
 * Runnable that, when run, finishes every activity held by ActivityStack through finishAll.
 */
package bookdetail.listener;

import base.app.activity.util.ActivityStack;

public class BuyAdFreeRunnable implements Runnable {

    public BuyAdFreeRunnable(RemoveAdClickHandler animationListener) {
    }

    @Override
    public void run() {
        ActivityStack.finishAll();
    }
}
