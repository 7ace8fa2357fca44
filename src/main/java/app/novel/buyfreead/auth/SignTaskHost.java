package app.novel.buyfreead.auth;

import android.view.View;

/**
 * Host of a sign task's buttons: its click handler takes each click together with the host.
 */
public class SignTaskHost {
    /** Takes a click on one of the host's buttons. */
    public interface ClickHandler {
        void handleClick(SignTaskHost host, View view);
    }

    public ClickHandler clickHandler;
}
