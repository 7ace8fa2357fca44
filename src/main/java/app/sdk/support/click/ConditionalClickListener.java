/*
 * Wraps a click listener and skips forwarding a click when an optional condition returns true.
 */
package app.sdk.support.click;

import android.view.View;

public class ConditionalClickListener implements View.OnClickListener {
    public View.OnClickListener listener;
    public ClickCondition condition;

    public ConditionalClickListener(View.OnClickListener listener ){
        this.listener = listener;

    }
    @Override
    public void onClick(View v) {
        // A null condition forwards every click; the constructor never sets it, so it comes only
        // from the public field.
        if(condition != null && this.condition.call()){
            return;
        }
        listener.onClick(v);
    }
}
