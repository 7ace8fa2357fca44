package com.yj.obrovia.data.zb_tabs;

/** Red dots of the task home: unpassed, completed, and appeals with news. */
public class ZbTaskRedDotData {
    public boolean unpass;
    public boolean complete;
    public boolean appeal;
}
