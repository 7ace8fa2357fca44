package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionMyIncomeBean {
    private String directDivideAmt;
    private String inDirectDivideAmt;
    private String inviteNewDivideAmt;
    private String inviteNewTaskDivideAmt;
    private String memberDivideAmt;
    private String rangeDivideAmt;
    private String totalCount;
    private String totalIncome;

    public String getDirectDivideAmt() {
        return directDivideAmt;
    }

    public String getInDirectDivideAmt() {
        return inDirectDivideAmt;
    }

    public String getInviteNewDivideAmt() {
        return inviteNewDivideAmt;
    }

    public String getInviteNewTaskDivideAmt() {
        return inviteNewTaskDivideAmt;
    }

    public String getMemberDivideAmt() {
        return memberDivideAmt;
    }

    public String getRangeDivideAmt() {
        return rangeDivideAmt;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

}
