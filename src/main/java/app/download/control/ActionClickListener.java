/*
 * Click handler that makes its binder open priceInfo.amount's link and report a privacy click.
 */
package app.download.control;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final DetailViewBinder binder;

    public ActionClickListener(DetailViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.openPolicy(0);
    }
}
