package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TeamMemberBean {
    private String firstTeamNum;
    private String fourthTeamNum;
    private String secondTeamNum;
    private String teamTotalNum;
    private String thirdTeamNum;

    public String getFirstTeamNum() {
        return firstTeamNum;
    }

    public String getFourthTeamNum() {
        return fourthTeamNum;
    }

    public String getSecondTeamNum() {
        return secondTeamNum;
    }

    public String getTeamTotalNum() {
        return teamTotalNum;
    }

    public String getThirdTeamNum() {
        return thirdTeamNum;
    }

}
