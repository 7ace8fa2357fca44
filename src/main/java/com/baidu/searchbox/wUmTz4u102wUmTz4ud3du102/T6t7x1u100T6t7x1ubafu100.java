package com.baidu.searchbox.wUmTz4u102wUmTz4ud3du102;

import sdk.host.bridge.config.store.HostRegistry;

public class T6t7x1u100T6t7x1ubafu100 {

    @Deprecated
    public static void Mm53DpāMm53Dpёā(GoXDgu103GoXDgu3f1u103 host) {
        HostRegistry.bookManager = host;
    }

    /**
     * Replaces any plugin host set earlier, since the registry keeps only one.
     */
    public static void T6t7x1ĀT6t7x1யĀ(Mm53Dpu101Mm53Dpu451u101 host){
        HostRegistry.pluginHost = host;
    }
}
