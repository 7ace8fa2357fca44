// Stand-in for the UBC SDK's host context: what the host tells the SDK about itself.
package com.baidu.ubc;

import java.util.List;

public interface IUBCContext {
    boolean isBeta();

    String getABTestExpInfos();

    boolean isPeakTime();

    boolean isSampled(String key);

    List<String> whiteIdList();
}
