package com.hz.task.sdk.bean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class YadDetailBean {
    private TaskFastDTO taskFast;
    private List<YadStepListDTO> yadStepList;

    public TaskFastDTO getTaskFast() {
        return taskFast;
    }

    public List<YadStepListDTO> getYadStepList() {
        return yadStepList;
    }

    public static class YadStepListDTO {
        private String content;
        private String copyContent;
        private String exampleImgPath;
        private String imgPath;
        private String num;
        private String qrcode;
        private String stepDesc;
        private int stepId;
        private int stepType;
        private String uploadImg;
        private String url;
        private boolean enable;
        private boolean QREnable;

        public String getContent() {
            return content;
        }

        public String getCopyContent() {
            return copyContent;
        }

        public String getExampleImgPath() {
            return exampleImgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getNum() {
            return num;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getStepDesc() {
            return stepDesc;
        }

        public int getStepId() {
            return stepId;
        }

        public int getStepType() {
            return stepType;
        }

        public String getUploadImg() {
            return uploadImg;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isQREnable() {
            return QREnable;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setQREnable(boolean QREnable) {
            this.QREnable = QREnable;
        }

        public void setUploadImg(String uploadImg) {
            this.uploadImg = uploadImg;
        }

    }

    public static class TaskFastDTO {
        private String adName;
        private String description;
        private int favStatus;
        private String finishNum;
        private String iconPath;
        private int isEnsure;
        private int isRec;
        private int isTop;
        private int lastNum;
        private long lastTime;
        private int memberTaskFastType;
        private String reward;
        private String showRemainNum;
        private List<String> tagList;
        private String taskCountdown;
        private String unit;

        public String getAdName() {
            return adName;
        }

        public String getDescription() {
            return description;
        }

        public int getFavStatus() {
            return favStatus;
        }

        public String getFinishNum() {
            return finishNum;
        }

        public String getIconPath() {
            return iconPath;
        }

        public int getIsEnsure() {
            return isEnsure;
        }

        public int getIsRec() {
            return isRec;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLastNum() {
            return lastNum;
        }

        public long getLastTime() {
            return lastTime;
        }

        public int getMemberTaskFastType() {
            return memberTaskFastType;
        }

        public String getReward() {
            return reward;
        }

        public String getShowRemainNum() {
            return showRemainNum;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public String getTaskCountdown() {
            return taskCountdown;
        }

        public String getUnit() {
            return unit;
        }

    }

}
