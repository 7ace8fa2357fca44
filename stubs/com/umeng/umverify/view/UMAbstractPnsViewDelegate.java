// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.umverify.view;

import android.view.View;

/**
 * Stand-in for the Umeng one-tap sign-in SDK (no carrier sign-in here): the code behind a layout added to the sign-in page.
 */
public abstract class UMAbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
