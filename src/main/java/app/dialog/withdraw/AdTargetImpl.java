/*
 * Minimal AppCore subclass with layout id 0, empty initViews and a null context.
 */
package app.dialog.withdraw;

import app.dialog.base.AppCore;

public class AdTargetImpl extends AppCore {


    protected AdTargetImpl() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }
}
