/*
 * Stand-in for the mobads content SDK (CPUWebAdRequestParam). No content service: the view shows a plain placeholder; requestData loads at once and reports the content's impression, a tap is a content click.
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUWebAdRequestParam {
    CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
    boolean darkMode;
    String customUserId;
    final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();
        public Builder setLpFontSize(CpuLpFontSize v) { param.fontSize = v; return this; }
        public Builder setLpDarkMode(boolean v) { param.darkMode = v; return this; }
        public Builder setCustomUserId(String v) { param.customUserId = v; return this; }
        public Builder addExtra(String k, String v) { param.extras.put(k, v); return this; }
        public CPUWebAdRequestParam build() { return param; }
    }
}
