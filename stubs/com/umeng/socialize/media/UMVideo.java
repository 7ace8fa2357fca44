package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  a shared Video item.
 */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
