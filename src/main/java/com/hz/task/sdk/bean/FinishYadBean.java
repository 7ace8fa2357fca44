package com.hz.task.sdk.bean;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class FinishYadBean {
    private String imgPath;
    private String content;
    private int stepId;

    public String getImgPath() {
        return imgPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

}
