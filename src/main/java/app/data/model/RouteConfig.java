/*
 * Its constructor takes a string, reward info and ad result but stores none of them.
 */
package app.data.model;

import ad.response.RewardInfo;
import app.novel.ad.video.AdResult;

public class RouteConfig {
    public RouteConfig(String str, RewardInfo rewardInfo, AdResult adResult) {
    }
}
