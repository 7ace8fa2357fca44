/*
 * Gives page code its activity, launch intent and finishing state, plus a ready signal.
 */
package app.browser.page;

import android.app.Activity;
import android.content.Intent;

public interface HostActivity {
    Intent getIntent();
    Activity getActivity();

    boolean isFinishing();

    void onPageReady();
}
