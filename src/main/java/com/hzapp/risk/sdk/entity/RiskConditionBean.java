package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The conditions of one risk rule: device checks, device-id risk types, installed apps, cities,
 * task-machine app counts, sub-channels and user behaviour.
 */
public class RiskConditionBean {
    private List<String> device;
    private List<String> ddiRisk;
    private AppDTO app;
    private List<String> city;
    private MachineRiskDTO machineRiskControl;
    private List<String> sslCert;
    private List<String> cidRisk;
    private BehaviorDTO behavior;

    public List<String> getDevice() {
        return device;
    }

    public void setDevice(List<String> device) {
        this.device = device;
    }

    public List<String> getDdiRisk() {
        return ddiRisk;
    }

    public void setDdiRisk(List<String> ddiRisk) {
        this.ddiRisk = ddiRisk;
    }

    public AppDTO getApp() {
        return app;
    }

    public void setApp(AppDTO app) {
        this.app = app;
    }

    public List<String> getCity() {
        return city;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public MachineRiskDTO getMachineRiskControl() {
        return machineRiskControl;
    }

    public void setMachineRiskControl(MachineRiskDTO machineRiskControl) {
        this.machineRiskControl = machineRiskControl;
    }

    public List<String> getSslCert() {
        return sslCert;
    }

    public void setSslCert(List<String> sslCert) {
        this.sslCert = sslCert;
    }

    public List<String> getCidRisk() {
        return cidRisk;
    }

    public void setCidRisk(List<String> cidRisk) {
        this.cidRisk = cidRisk;
    }

    public BehaviorDTO getBehavior() {
        return behavior;
    }

    public void setBehavior(BehaviorDTO behavior) {
        this.behavior = behavior;
    }


    public static class AppDTO {
        private List<String> install;
        private List<String> notInstall;
        private List<String> removeobstacles;

        public List<String> getInstall() {
            return install;
        }

        public void setInstall(List<String> install) {
            this.install = install;
        }

        public List<String> getRemoveobstacles() {
            return removeobstacles;
        }

        public void setRemoveobstacles(List<String> removeobstacles) {
            this.removeobstacles = removeobstacles;
        }

        public List<String> getNotInstall() {
            return notInstall;
        }

        public void setNotInstall(List<String> notInstall) {
            this.notInstall = notInstall;
        }

    }

    public static class BehaviorDTO {
        private Integer adShowNum;
        private int deviceLoginMultipleAccounts;
        private int accountLoginMultipleDevices;
        private IsNatureWatchAdDTO isNatureWatchAd;

        public Integer getAdShowNum() {
            return adShowNum;
        }

        public void setAdShowNum(Integer adShowNum) {
            this.adShowNum = adShowNum;
        }

        public int getDeviceLoginMultipleAccounts() {
            return deviceLoginMultipleAccounts;
        }

        public void setDeviceLoginMultipleAccounts(int deviceLoginMultipleAccounts) {
            this.deviceLoginMultipleAccounts = deviceLoginMultipleAccounts;
        }

        public int getAccountLoginMultipleDevices() {
            return accountLoginMultipleDevices;
        }

        public void setAccountLoginMultipleDevices(int accountLoginMultipleDevices) {
            this.accountLoginMultipleDevices = accountLoginMultipleDevices;
        }

        public IsNatureWatchAdDTO getIsNatureWatchAd() {
            return isNatureWatchAd;
        }

        public void setIsNatureWatchAd(IsNatureWatchAdDTO isNatureWatchAd) {
            this.isNatureWatchAd = isNatureWatchAd;
        }

    }

    public static class IsNatureWatchAdDTO {
        private int isNatureWatchAdReachNum;
        private double isNatureWatchAdReachValue;

        public int getIsNatureWatchAdReachNum() {
            return isNatureWatchAdReachNum;
        }

        public void setIsNatureWatchAdReachNum(int isNatureWatchAdReachNum) {
            this.isNatureWatchAdReachNum = isNatureWatchAdReachNum;
        }

        public double getIsNatureWatchAdReachValue() {
            return isNatureWatchAdReachValue;
        }

        public void setIsNatureWatchAdReachValue(double isNatureWatchAdReachValue) {
            this.isNatureWatchAdReachValue = isNatureWatchAdReachValue;
        }

    }

    public static class MachineRiskDTO {
        private NormalAppDTO normalApp;
        private PgAppDTO pgApp;
        private XsAppDTO xsApp;

        public NormalAppDTO getNormalApp() {
            return normalApp;
        }

        public void setNormalApp(NormalAppDTO normalApp) {
            this.normalApp = normalApp;
        }

        public PgAppDTO getPgApp() {
            return pgApp;
        }

        public void setPgApp(PgAppDTO pgApp) {
            this.pgApp = pgApp;
        }

        public XsAppDTO getXsApp() {
            return xsApp;
        }

        public void setXsApp(XsAppDTO xsApp) {
            this.xsApp = xsApp;
        }

    }

    public static class NormalAppDTO {
        private int normalAppNum;

        public int getNormalAppNum() {
            return normalAppNum;
        }

        public void setNormalAppNum(int normalAppNum) {
            this.normalAppNum = normalAppNum;
        }

    }

    public static class PgAppDTO {
        private int pgAppNum;
        private PgInstallcheckDTO pgInstallcheck;

        public int getPgAppNum() {
            return pgAppNum;
        }

        public void setPgAppNum(int pgAppNum) {
            this.pgAppNum = pgAppNum;
        }

        public PgInstallcheckDTO getPgInstallcheck() {
            return pgInstallcheck;
        }

        public void setPgInstallcheck(PgInstallcheckDTO pgInstallcheck) {
            this.pgInstallcheck = pgInstallcheck;
        }

    }

    public static class PgInstallcheckDTO {
        private int installPgAppNum;
        private int pgAppInstallDay;

        public int getInstallPgAppNum() {
            return installPgAppNum;
        }

        public void setInstallPgAppNum(int installPgAppNum) {
            this.installPgAppNum = installPgAppNum;
        }

        public int getPgAppInstallDay() {
            return pgAppInstallDay;
        }

        public void setPgAppInstallDay(int pgAppInstallDay) {
            this.pgAppInstallDay = pgAppInstallDay;
        }

    }

    public static class XsAppDTO {
        private int xsAppNum;
        private XsInstallcheckDTO xsInstallcheck;

        public int getXsAppNum() {
            return xsAppNum;
        }

        public void setXsAppNum(int xsAppNum) {
            this.xsAppNum = xsAppNum;
        }

        public XsInstallcheckDTO getXsInstallcheck() {
            return xsInstallcheck;
        }

        public void setXsInstallcheck(XsInstallcheckDTO xsInstallcheck) {
            this.xsInstallcheck = xsInstallcheck;
        }

    }

    public static class XsInstallcheckDTO {
        private int installXsAppNum;
        private int xsAppInstallDay;

        public int getInstallXsAppNum() {
            return installXsAppNum;
        }

        public void setInstallXsAppNum(int installXsAppNum) {
            this.installXsAppNum = installXsAppNum;
        }

        public int getXsAppInstallDay() {
            return xsAppInstallDay;
        }

        public void setXsAppInstallDay(int xsAppInstallDay) {
            this.xsAppInstallDay = xsAppInstallDay;
        }

    }
}
