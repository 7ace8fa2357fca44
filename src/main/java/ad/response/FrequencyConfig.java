/*
 * Holds a display-frequency rule whose fields the JsonKey annotations bind to JSON keys such as
 * freq_type and max_show_times.
 */
package ad.response;

import app.novel.reader.common.json.JsonKeys;

public class FrequencyConfig {

    @JsonKeys.JsonKey("freq_type")
    public String freqType;
    @JsonKeys.JsonKey("freq")
    public int freq;
    @JsonKeys.JsonKey("force_time")
    public int forceTime;
    @JsonKeys.JsonKey("max_show_times")
    public int maxShowTimes;
    @JsonKeys.JsonKey("doc")
    public String doc;
    @JsonKeys.JsonKey("protect_time")
    public int protectTime;
}
