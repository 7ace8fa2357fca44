// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Stand-in for the Umeng one-tap sign-in SDK (no carrier sign-in here): a tap on a control of the sign-in page (code 700000 back, 700001 switch, ...).
 */
public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
