package com.yj.obrovia.data;

/** The installed-apps check: pass, or the name of the app that failed it. */
public class CheckAppData {
    public boolean pass;
    public String name = "";
}
