package com.hz.wzsdk.common.umeng;

/**
 * UmengConfig (the platforms' ids) under the name the sign-in code uses.
 */
public class SocialConfigManager extends UmengConfig {
}
