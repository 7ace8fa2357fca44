package com.drabevia.sdk.mduisdk.model;

import java.io.Serializable;

/**
 * One outside task (read pages of a link): where it sends the user, how many pages for how many
 * seconds each, its price, the tips and the exit dialog's text, and the domain check (after
 * domainNumber pages, a page only counts on a new domain, for domainDuration seconds).
 */
public class TaskInfo2 implements Serializable {

    public String id;
    public String title;
    public String url;
    public String price;
    public String adSence;
    public String adSource;
    public String outsideTaskType;
    public String guide;
    public String putTime;
    public String endTime;
    public int pageNum;
    public int stayTime;
    public boolean isNeedScroll;
    public int needScrollState;
    public int urlMonitor;
    public int adType;
    public int launchType;
    /** Domains whose pages are not counted; "" for none. */
    public String filterDomains = "";
    public int showBottom;
    public String tipText;
    public int dialogSwitch;
    public String dialogText;
    public boolean isCheckDomain;
    public int domainNumber;
    public int domainDuration;
    public String domainTip;
    public String domainToast;
}
