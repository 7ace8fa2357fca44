/*
 * Runnable that reports completion with true to a login callback when run; a null callback makes
 * run do nothing.
 */
package ad.fetch;

public class FlagSetRunnable implements Runnable {

    public final LoginCallback callback;

    public FlagSetRunnable(AdLoader loader, LoginCallback loginRunnable) {
        this.callback = loginRunnable;
    }

    @Override
    public void run() {
        LoginCallback loginRunnable = this.callback;
        if (loginRunnable != null) {
            loginRunnable.onComplete(true);
        }
    }
}
