// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Stand-in for the Umeng one-tap sign-in SDK (no carrier sign-in here): a tap on a view added to the sign-in page.
 */
public interface UMCustomInterface {
    void onClick(Context context);
}
