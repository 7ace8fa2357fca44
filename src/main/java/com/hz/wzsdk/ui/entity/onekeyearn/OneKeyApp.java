package com.hz.wzsdk.ui.entity.onekeyearn;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneKeyApp {
    private String appId;
    private String funcOpt;
    private String funcParam;
    private boolean checked;

    public String getAppId() {
        return appId;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
