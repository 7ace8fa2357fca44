package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The package lists the server gives for the task-machine check: ordinary apps and the two kinds of
 * task apps.
 */
public class AppCategoryBean {
    private List<String> normalPackageList;
    private List<String> pgPackageList;
    private List<String> xsPackageList;

    public List<String> getNormalPackageList() {
        return normalPackageList;
    }

    public void setNormalPackageList(List<String> normalPackageList) {
        this.normalPackageList = normalPackageList;
    }

    public List<String> getPgPackageList() {
        return pgPackageList;
    }

    public void setPgPackageList(List<String> pgPackageList) {
        this.pgPackageList = pgPackageList;
    }

    public List<String> getXsPackageList() {
        return xsPackageList;
    }

    public void setXsPackageList(List<String> xsPackageList) {
        this.xsPackageList = xsPackageList;
    }

}
