/*
 * Stand-in for the Sigmob ad SDK (AdActivity). An ad SDK's own screen: only its type is used (ActivityWebHook hooks it by instanceof); nothing starts it.
 */
package com.sigmob.sdk.base.common;

import android.app.Activity;

public class AdActivity extends Activity {
}
