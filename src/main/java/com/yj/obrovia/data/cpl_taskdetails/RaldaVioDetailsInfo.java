package com.yj.obrovia.data.cpl_taskdetails;

/** The loaded details of a game (CPL) task. */
public class RaldaVioDetailsInfo {
    public RaldaVioDetailsData raldaVioDetailsData = new RaldaVioDetailsData();
}
