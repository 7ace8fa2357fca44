package com.hz.wzsdk.ui.entity.onekeyearn;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneKeySubTask {

    private String xadId;
    private String title;
    private String iconPath;

    public String getXadId() {
        return xadId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }
}
