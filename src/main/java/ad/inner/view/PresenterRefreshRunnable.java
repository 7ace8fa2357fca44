/*
 * A posted task that, when run, highlights the detail button of the given InnerAdBaseView if that
 * view has one.
 */
package ad.inner.view;

public class PresenterRefreshRunnable implements Runnable {
    public final InnerAdBaseView innerView;

    public PresenterRefreshRunnable(InnerAdBaseView innerView) {
        this.innerView = innerView;
    }

    @Override
    public void run() {
        if (InnerAdBaseView.getDetailBtn(innerView) != null) {
            InnerAdBaseView.getDetailBtn(innerView).highlight();
        }
    }
}
