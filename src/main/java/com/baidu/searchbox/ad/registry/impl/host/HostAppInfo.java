/*
 * Contract a host implements to supply its Application context and identity strings (package name,
 * host name, versions, Appsid), along with the methods it inherits from AdCallback.
 */
package com.baidu.searchbox.ad.registry.impl.host;

import android.app.Application;

import com.baidu.searchbox.ad.registry.impl.AdManager.AdCallback;

public interface HostAppInfo extends AdCallback {
    Application getApplicationContext();
    String getHostPakageName();
    String getAppsid();
    String getHostName();
    String getHostVersion();
    String getUnisdkVersion();
}
