// Stand-in for the host's UBC statistics SDK (com.baidu.ubc): the service that the novel code looks
// up by SERVICE_REFERENCE. Nothing leaves the device.
package com.baidu.ubc;

import java.util.Map;

public interface UBCManager {
    /** The name the service is looked up by. */
    String SERVICE_REFERENCE = "ubc";

    void onEvent(String id, String value);

    void onEvent(String id, Map<String, String> value);

    Flow beginFlow(String id);

    Flow beginFlow(String id, int option);

    /** The host's default statistics settings (isReal: real events, not test ones). */
    void setDefaultConfig(DefaultConfig config);
}
