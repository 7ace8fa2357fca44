package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;

/**
 * Server data bean (Gson): ContactServiceBean.
 */
public class ContactServiceBean implements Serializable {
    private String btnName;
    private int coreIncome;
    private String desce;
    private int entranceType;
    private String qrCode;
    private String url;

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public int getCoreIncome() {
        return coreIncome;
    }

    public void setCoreIncome(int coreIncome) {
        this.coreIncome = coreIncome;
    }

    public String getDesce() {
        return desce;
    }

    public void setDesce(String desce) {
        this.desce = desce;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
