package com.hz.wzsdk.core.bll;

/**
 * Switches of the recommendation pop-up that the app sets at run time. forceRecommend 1 shows the
 * recommendation whatever the ecpm averages are; 0 (the default) keeps the ecpm limits.
 */
public class ECRouterConfig {

    private static final ECRouterConfig INSTANCE = new ECRouterConfig();

    public int forceRecommend;

    public static ECRouterConfig getInstance() {
        return INSTANCE;
    }
}
