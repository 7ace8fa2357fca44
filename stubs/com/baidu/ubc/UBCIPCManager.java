// Stand-in for the UBC SDK's cross-process service: there is one process, so nothing needs to be
// registered.
package com.baidu.ubc;

public class UBCIPCManager {
    public static void addUBCRemoteService() {
    }
}
