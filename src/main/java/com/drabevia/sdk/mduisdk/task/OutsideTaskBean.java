/*
 * Carries one outside browsing task as plain mutable fields: identity and type, the url with its
 * guide text, icon, label and name, reading count and duration, monitoring flags, reward price,
 * scene code, end times, and the texts and switches for a dialog, a bottom tip and domain checks.
 * Most fields are reached through matching getters and setters that store and return values
 * unchanged, with int codes for switches and flags. isCheckDomain is the one accessor that turns
 * such a code into a boolean. adType, launchType and endTime have getters only, and toString
 * leaves them out.
 */
package com.drabevia.sdk.mduisdk.task;

/**
 * 描述：外部浏览任务
 */
public class OutsideTaskBean {
    private int taskId;//任务id
    private int taskType;//任务类型
    private String guide;//指引文案
    private String icon;//图标地址
    private String url;//链接地址
    private int readtimes;//阅读次数
    private int duration;//阅读时长
    /**
     * slideingEvent and urlMonitor are raw int codes returned as stored; unlike isCheckDomain, no
     * value of them is interpreted in this class.
     */
    private int slideingEvent;//是否监测滑动事件
    private int urlMonitor;//链接监听
    private int status;//任务状态
    private String senceCode;//场景码
    /**
     * Kept as a string, so no numeric parsing or formatting of the reward happens here.
     */
    private String price;//奖励
    private String putTimeEnd;//投放结束时间
    private String label;//标签
    private String name;//名称
    /**
     * dialogSwitch and bottomTipSwitch are int codes paired with their message fields. This class
     * never ties the two together, so a message can be set while its switch is 0.
     */
    private int dialogSwitch;    //弹出框开关
    private String dialogMsg;    //弹出框提示文字
    private int bottomTipSwitch;    //底部提示开关
    private String bottomTipMsg;    //底部提示文字
    private int domainNumber;    //域名个数
    private String domainToast;    //域名提示语
    private String domainBottomTip;    //域名底部提示文字
    private int domainDuration;    //域名访问时长
    /**
     * Read back through isCheckDomain(), where only 1 counts as checking; every other value, 0
     * included, means no check.
     */
    private int isCheckDomain;    //是否检查域名，1 为检查

    public String getDialogMsg() {
        return dialogMsg;
    }

    /**
     * Compares against exactly 1: a stored 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isCheckDomain() {
        if (isCheckDomain == 1) {
            return true;
        }
        return false;
    }

    public String getPrice() {
        return price;
    }

    public void setPutTimeEnd(String putTimeEnd) {
        this.putTimeEnd = putTimeEnd;
    }

    public int getUrlMonitor() {
        return urlMonitor;
    }

    public String getBottomTipMsg() {
        return bottomTipMsg;
    }

    public void setSenceCode(String senceCode) {
        this.senceCode = senceCode;
    }

    /**
     * Accepts any int without validation. A stored 2 stays 2 and toString shows it that way, yet
     * isCheckDomain() reports false for it.
     */
    public void setIsCheckDomain(int isCheckDomain) {
        this.isCheckDomain = isCheckDomain;
    }

    public int getDomainDuration() {
        return domainDuration;
    }

    public String getDomainToast() {
        return domainToast;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public String getDomainBottomTip() {
        return domainBottomTip;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setDomainDuration(int domainDuration) {
        this.domainDuration = domainDuration;
    }

    public String getLabel() {
        return label;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDomainBottomTip(String domainBottomTip) {
        this.domainBottomTip = domainBottomTip;
    }

    public int getDuration() {
        return duration;
    }

    public int getBottomTipSwitch() {
        return bottomTipSwitch;
    }

    public void setDomainNumber(int domainNumber) {
        this.domainNumber = domainNumber;
    }

    public int getDialogSwitch() {
        return dialogSwitch;
    }

    public void setBottomTipMsg(String bottomTipMsg) {
        this.bottomTipMsg = bottomTipMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSenceCode() {
        return senceCode;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setDialogSwitch(int dialogSwitch) {
        this.dialogSwitch = dialogSwitch;
    }

    public void setUrlMonitor(int urlMonitor) {
        this.urlMonitor = urlMonitor;
    }

    public void setDomainToast(String domainToast) {
        this.domainToast = domainToast;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPutTimeEnd() {
        return putTimeEnd;
    }

    public void setDialogMsg(String dialogMsg) {
        this.dialogMsg = dialogMsg;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSlideingEvent() {
        return slideingEvent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getGuide() {
        return guide;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIcon() {
        return icon;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public String getUrl() {
        return url;
    }

    public void setSlideingEvent(int slideingEvent) {
        this.slideingEvent = slideingEvent;
    }

    public int getDomainNumber() {
        return domainNumber;
    }

    public String getName() {
        return name;
    }

    public void setBottomTipSwitch(int bottomTipSwitch) {
        this.bottomTipSwitch = bottomTipSwitch;
    }

    /**
     * These three fields have no setter in this class. Through the shown methods they stay at
     * their defaults: 0 for the ints and null for endTime.
     */
    private int adType;//广告类型
    private int launchType;//打开方式
    private String endTime;//结束时间

    public int getAdType() {
        return adType;
    }

    public int getLaunchType() {
        return launchType;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Prints the fields declared at the top with snake_case labels. isCheckDomain appears as its
     * raw int rather than the boolean, and null strings show as null inside the quotes. adType,
     * launchType and endTime are not included.
     */
    @Override
    public String toString() {
        return "OutsideTaskBean{" +
                "taskId=" + taskId +
                ", task_type=" + taskType +
                ", guide='" + guide + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", readtimes=" + readtimes +
                ", duration=" + duration +
                ", slideing_event=" + slideingEvent +
                ", url_monitor=" + urlMonitor +
                ", status=" + status +
                ", sence_code='" + senceCode + '\'' +
                ", price='" + price + '\'' +
                ", put_time_end='" + putTimeEnd + '\'' +
                ", label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", dialog_switch=" + dialogSwitch +
                ", dialog_msg='" + dialogMsg + '\'' +
                ", bottom_tip_switch=" + bottomTipSwitch +
                ", bottom_tip_msg='" + bottomTipMsg + '\'' +
                ", domain_number=" + domainNumber +
                ", domain_toast='" + domainToast + '\'' +
                ", domain_bottom_tip='" + domainBottomTip + '\'' +
                ", domain_duration=" + domainDuration +
                ", is_check_domain=" + isCheckDomain +
                '}';
    }
}
