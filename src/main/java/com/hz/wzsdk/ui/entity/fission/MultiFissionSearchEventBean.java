package com.hz.wzsdk.ui.entity.fission;

/**
 * The search of the invite screens' lists (FissionsInviteSearchDialog): a date range and a member
 * id, each empty when not set.
 */
public class MultiFissionSearchEventBean {
    private String startDate;
    private String endDate;
    private String id;

    public MultiFissionSearchEventBean(String startDate, String endDate, String id) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.id = id;
    }
}
