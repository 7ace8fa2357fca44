package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TeamMemberBean {
    private int firstTeamNum;
    private int fourthTeamNum;
    private int secondTeamNum;
    private int teamTotalNum;
    private int thirdTeamNum;

    public int getFirstTeamNum() {
        return firstTeamNum;
    }

    public int getFourthTeamNum() {
        return fourthTeamNum;
    }

    public int getSecondTeamNum() {
        return secondTeamNum;
    }

    public int getTeamTotalNum() {
        return teamTotalNum;
    }

    public int getThirdTeamNum() {
        return thirdTeamNum;
    }

}
