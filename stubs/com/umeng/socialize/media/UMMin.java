package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  a shared Min item.
 */
public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        super(url);
    }

    private String path;
    private String userName;
    private String miniAppId;

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }
}
