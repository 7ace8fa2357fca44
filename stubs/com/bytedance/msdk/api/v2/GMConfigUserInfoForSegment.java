/*
 * Stand-in for the GroMore mediation SDK (GMConfigUserInfoForSegment): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2;


public class GMConfigUserInfoForSegment {
    private String userId, gender, channel, subChannel, userValueGroup;
    private int age;

    public void setUserId(String v) { userId = v; }
    public void setGender(String v) { gender = v; }
    public void setChannel(String v) { channel = v; }
    public void setSubChannel(String v) { subChannel = v; }
    public void setAge(int v) { age = v; }
    public void setUserValueGroup(String v) { userValueGroup = v; }
}
