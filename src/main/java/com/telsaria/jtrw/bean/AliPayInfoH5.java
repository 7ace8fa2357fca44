package com.telsaria.jtrw.bean;

/**
 * Payment result handed back to the task page.
 */
public class AliPayInfoH5 {

    public String msg;
    public String payStatus;
    public String errorCode;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
