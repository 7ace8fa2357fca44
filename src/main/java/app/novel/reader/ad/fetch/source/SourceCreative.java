package app.novel.reader.ad.fetch.source;

import app.tts.model.AppDetail;
import app.novel.reader.common.json.JsonKeys;

/**
 * 广告创意信息
 */
public class SourceCreative {
    /**
     * 创意类型
     */
    @JsonKeys.JsonKey(value = "type")
    public String type;
    /**
     * 应用信息
     */
    @JsonKeys.JsonKey(value = "app_info")
    public AppDetail appInfo;
    /**
     * 该创意的包名
     */
    @JsonKeys.JsonKey(value = "package_name")
    public String packageName;
    /**
     * 文档 id
     */
    @JsonKeys.JsonKey(value = "doc_id")
    public String docId;
    /**
     * 创意的跳转命令
     */
    @JsonKeys.JsonKey(value = "cmd")
    public String command;
    /**
     * button相关配置
     */
    @JsonKeys.JsonKey(value = "button")
    public AdTarget button;
    /**
     * 文字描述
     */
    @JsonKeys.JsonKey(value = "desc")
    public CreativeDesc desc;


    // 文案部分

    public static abstract class CreativeDesc {

    }

    // 按钮部分

    public static abstract class AdTarget {

    }
}
