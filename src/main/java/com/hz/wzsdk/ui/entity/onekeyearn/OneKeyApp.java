package com.hz.wzsdk.ui.entity.onekeyearn;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneKeyApp {

    private int appId;
    private String appName;
    private String appIcon;
    private String funcOpt;
    private String funcParam;
    private boolean checked;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
