package ad.response;

import app.data.model.FeatureFlags;

/**
 * A chapter ad as the ad requests hand it on: the chapter ad data (ChapterTailAdData, whose
 * ad, first item and tracking urls it reads) with where it came from (type; pirate for the
 * pirated-site ads) and the switches of its answer (flags).
 */
public class AdConfig2 extends ChapterTailAdData {
    public int type;
    public boolean pirate;
    public FeatureFlags flags;

    public AdConfig2() {
    }

    public AdConfig2(org.json.JSONObject json) {
        super(json);
    }

    /** An ad is kept only when its answer holds an ad item. */
    public boolean isEligible() {
        return getAdItem() != null;
    }
}
