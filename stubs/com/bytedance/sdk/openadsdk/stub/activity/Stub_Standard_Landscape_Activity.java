/*
 * Stand-in for the Pangle ad SDK (Stub_Standard_Landscape_Activity). An ad SDK's own screen: only its type is used (ActivityWebHook hooks it by instanceof); nothing starts it.
 */
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Landscape_Activity extends Activity {
}
