/*
 * Passes every click on the view it is set on to the stored DetailViewBinder by calling
 * openPolicy(1).
 */
package app.download.control;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final DetailViewBinder binder;

    public ButtonClickListener(DetailViewBinder detailViewBinder) {
        binder = detailViewBinder;
    }

    @Override
    public void onClick(View v) {
        binder.openPolicy(1);
    }

}
