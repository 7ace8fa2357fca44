/*
 * Stand-in for the Kuaishou ad SDK (KsRewardVideoActivity). An ad SDK's own screen: only its type is used (ActivityWebHook hooks it by instanceof); nothing starts it.
 */
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
