/*
 * Models the top-level ad reply: a request id, the A/B test settings and a list of AdHolder
 * groups, each field tagged with its JSON key. The nested classes reuse the names AdDispatcher and
 * AdViewRunnable, which also exist as top-level classes in this package. Inside this class the
 * nested classes shadow the top-level ones, so AdTarget's fields point to these nested switch
 * holders and not to the top-level types.
 */
package app.novel.reader.ad.fetch.source;

import java.util.List;

import app.novel.reader.common.json.JsonKeys;

/**
 * 广告响应
 */
public class AdResponse {

    /**
     * 请求 id
     */
    @JsonKeys.JsonKey(value = "reqId")
    public String reqId;
    /**
     * ab 实验配置
     */
    @JsonKeys.JsonKey(value = "ad_abtest")
    public AdTarget abTest;
    /**
     * 广告列表
     */
    @JsonKeys.JsonKey(value = "ad")
    public List<AdHolder> ads;

    // ab 实验配置

    public static class AdDispatcher {

        /**
         * switch ，实验开关
         */
        @JsonKeys.JsonKey(value = "switch")
        public String switchValue;

    }

    /**
     * The field is named switchValue because switch is a Java keyword, while the JSON key keeps
     * the plain name.
     */
    public static class AdViewRunnable {

        /**
         * switch ，实验开关
         */
        @JsonKeys.JsonKey(value = "switch")
        public String switchValue;
    }

    public static class AdTargetImpl {

        /**
         * switch ，实验开关
         */
        @JsonKeys.JsonKey(value = "switch")
        public String switchValue;

    }


    /**
     * Only this experiment carries a duration beside its switch, and as an int field testTime
     * starts at 0.
     */
    public static class AdUrlClickListener {

        /**
         * switch ，实验开关
         */
        @JsonKeys.JsonKey(value = "switch")
        public String switchValue;
        /**
         * test_time ，指实验时间
         */
        @JsonKeys.JsonKey(value = "test_time")
        public int testTime;
    }

    /**
     * The experiment is chosen by the JSON keys 2_1, 1_1, 3_3 and 2_2, and the field names do not
     * follow these keys, so match on the key when adding an experiment.
     */
    public static class AdTarget {
        /**
         * 2_1 实验配置
         */
        @JsonKeys.JsonKey(value = "2_1")
        public AdDispatcher dispatcher;
        /**
         * 1_1 实验配置
         */
        @JsonKeys.JsonKey(value = "1_1")
        public AdUrlClickListener urlClickListener;
        /**
         * 3_3 实验配置
         */
        @JsonKeys.JsonKey(value = "3_3")
        public AdViewRunnable viewRunnable;
        /**
         * 2_2 实验配置
         */
        @JsonKeys.JsonKey(value = "2_2")
        public AdTargetImpl targetImpl;

    }
}
