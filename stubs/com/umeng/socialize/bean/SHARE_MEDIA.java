package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  the share targets.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, MORE
}
