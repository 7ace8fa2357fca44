package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  a shared usic item.
 */
public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        super(url);
    }
}
