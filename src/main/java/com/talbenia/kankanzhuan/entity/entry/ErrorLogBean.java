package com.talbenia.kankanzhuan.entity.entry;

/**
 * A crash report: the device fields and the error text, sent as its toString.
 */
public class ErrorLogBean {

    private String phoneBrand;
    private String phoneModel;
    private String deviceBoard;
    private String phoneDetail;
    private String versionRelease;
    private String deviceName;
    private String deviceManufacturer;
    private String errorMessage;

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setDeviceBoard(String deviceBoard) {
        this.deviceBoard = deviceBoard;
    }

    public void setPhoneDetail(String phoneDetail) {
        this.phoneDetail = phoneDetail;
    }

    public void setVersionRelease(String versionRelease) {
        this.versionRelease = versionRelease;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorLogBean{phoneBrand=" + phoneBrand + ", phoneModel=" + phoneModel
                + ", deviceBoard=" + deviceBoard + ", phoneDetail=" + phoneDetail
                + ", versionRelease=" + versionRelease + ", deviceName=" + deviceName
                + ", deviceManufacturer=" + deviceManufacturer + ", errorMessage=" + errorMessage + "}";
    }
}
