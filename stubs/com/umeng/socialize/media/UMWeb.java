package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  a shared Web item.
 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
