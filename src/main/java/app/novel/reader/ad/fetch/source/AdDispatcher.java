/*
 * Holds one integer flag stored under the JSON key render_afd.
 */
package app.novel.reader.ad.fetch.source;

import app.novel.reader.common.json.JsonKeys;

public class AdDispatcher {
    @JsonKeys.JsonKey(value = "render_afd")
    public int renderAfd;
}
