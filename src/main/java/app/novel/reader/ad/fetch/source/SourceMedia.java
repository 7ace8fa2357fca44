/*
 * Holds one image string stored under the JSON key image.
 */
package app.novel.reader.ad.fetch.source;

import app.novel.reader.common.json.JsonKeys;

public class SourceMedia {
    /**
     * 图片
     */
    @JsonKeys.JsonKey(value = "image")
    public String image;
}
