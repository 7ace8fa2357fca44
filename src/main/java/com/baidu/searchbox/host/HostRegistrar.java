/*
 * Static setters that store the given hosts in shared HostRegistry fields for later reads.
 */
package com.baidu.searchbox.host;

import sdk.host.bridge.config.store.HostRegistry;

public class HostRegistrar {

    @Deprecated
    public static void setBookManager(GoXDgu103GoXDgu3f1u103 host) {
        HostRegistry.bookManager = host;
    }

    public static void setPluginHost(Mm53Dpu101Mm53Dpu451u101 host){
        HostRegistry.pluginHost = host;
    }
}
