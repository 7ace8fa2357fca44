// Stand-in for the UBC SDK's cross-process service: there is one process, so adding the service
// registers the local statistics service (LocalUBCManager) with the novel's service registry.
package com.baidu.ubc;

import base.app.activity.util.ActivityStack;

public class UBCIPCManager {
    public static void addUBCRemoteService() {
        if (ActivityStack.getService(UBCManager.SERVICE_REFERENCE) == null) {
            ActivityStack.registerService(UBCManager.SERVICE_REFERENCE, new LocalUBCManager());
        }
    }
}
