package app.novel.buyfreead.auth;

import android.view.View;

/**
 * Forwards clicks to the host's click handler together with the host itself.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final SignTaskHost host;

    @Override
    public void onClick(View v) {
        SignTaskHost host = this.host;
        // The host itself is passed along with the view, so the handler can act on it.
        host.clickHandler.handleClick(host, v);
    }

    public ButtonClickListener(SignTaskHost host) {
        this.host = host;
    }
}
