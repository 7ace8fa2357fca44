package app.novel.ad.video;

import app.novel.reader.common.json.JsonKeys;

/** The size of an ad's picture or video as the ad answer gives it: width, height and their ratio. */
public class AdExtra {
    @JsonKeys.JsonKey("width")
    public int width;
    @JsonKeys.JsonKey("height")
    public int height;
    @JsonKeys.JsonKey("ratio")
    public float ratio;
}
