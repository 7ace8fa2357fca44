/*
 * Stand-in for the GDT ad SDK (ADActivity). An ad SDK's own screen: only its type is used (ActivityWebHook hooks it by instanceof); nothing starts it.
 */
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
