/*
 * Holds one ad event record that is both a Room row in table AdBizInfo and a JSON object, through
 * JsonBean and its @JsonField keys. Every public field without @Ignore becomes a column, and the
 * five @Ignore fields exist only in the JSON form. Each JSON key equals its field name except
 * actionType, which maps to node.
 */
package com.hz.ad.sdk.data.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonField;

/**
 * Room derives the columns from the public fields, so renaming, adding or retyping a non-ignored
 * field changes the table schema.
 */
@Entity(tableName = "AdBizInfo")
public class AdBizInfo extends JsonBean {

    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * The JSON key differs from the field name: adType is read into adType.
     */
    @JsonField(name = "adType")
    public String adType;
    /**
     * JSON key adId maps to adId; keep the key when renaming the field.
     */
    @JsonField(name = "adId")
    public String adId;

    /**
     * 广告源Id
     */
    @JsonField(name = "adpId")
    public String adpId;
    /**
     * 广告位Id
     */
    @JsonField(name = "placeId")
    public String placeId;
    /**
     * 动作类型
     */
    @JsonField(name = "node")
    public String actionType;
    /**
     * 素材展示id
     */
    @JsonField(name = "adShowId")
    public String adShowId;
    /**
     * 创建类型
     */
    @JsonField(name = "createType")
    public int createType;
    /**
     * 接入的appId
     */
    @JsonField(name = "appId")
    public int appId;
    /**
     * 接入的广告渠道唯一标识
     */
    @JsonField(name = "adProviderKey")
    public String adProviderKey;
    /**
     * 预估ecpm
     */
    @JsonField(name = "ecpm")
    public String ecpm;
    /**
     * Held as a String, like ecpm, so any numeric parsing or comparison is left to the code that
     * reads it.
     */
    @JsonField(name = "icpm")
    public String icpm;
    @JsonField(name = "tagId")
    public String tagId;
    /**
     * 素材加载时长
     */
    @JsonField(name = "loadTime")
    public long loadTime;
    /**
     * 用户id
     */
    @JsonField(name = "uuid")
    public String uuid;
    /**
     * 时间戳，请求时为请求时间，展示时为展示时间
     */
    @JsonField(name = "timestamp")
    public long timestamp;
    @JsonField(name = "capSign")
    public String capSign;
    /**
     * 素材生成时间
     */
    @JsonField(name = "startStamp")
    public long startStamp;
    /**
     * 素材过期时间
     */
    @JsonField(name = "endStamp")
    public long endStamp;
    /**
     * Key池id
     */
    @JsonField(name = "adSourceId")
    public String adSourceId;
    /**
     * Key池下标
     */
    @JsonField(name = "adSourceIndex")
    public int adSourceIndex;
    /**
     * 统一交易批次号
     */
    @JsonField(name = "requestId")
    public String requestId;
    /**
     * 实验组id
     */
    @JsonField(name = "segmentId")
    public int segmentId;
    /**
     * 分层实验id
     */
    @JsonField(name = "aBTestId")
    public int aBTestId;
    /**
     * 实验组名
     */
    @JsonField(name = "segmentName")
    public String segmentName;
    /**
     * 统一的展示id
     */
    @JsonField(name = "showId")
    public String showId;

    /**
     * 过期时间点
     */
    @JsonField(name = "expireTimestamp")
    public long expireTimestamp;

    /**
     * 自定义字段json
     */
    @JsonField(name = "customJson")
    public String customJson;

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, e.g. an unset adId prints as
        // adId='null'.
        return "AdBizInfo{" +
                "id=" + id +
                ", adType='" + adType + '\'' +
                ", adId='" + adId + '\'' +
                ", adpId='" + adpId + '\'' +
                ", placeId='" + placeId + '\'' +
                ", actionType='" + actionType + '\'' +
                ", adShowId='" + adShowId + '\'' +
                ", createType=" + createType +
                ", appId=" + appId +
                ", adProviderKey='" + adProviderKey + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", icpm='" + icpm + '\'' +
                ", tagId='" + tagId + '\'' +
                ", loadTime=" + loadTime +
                ", uuid='" + uuid + '\'' +
                ", timestamp=" + timestamp +
                ", capSign='" + capSign + '\'' +
                ", startStamp=" + startStamp +
                ", endStamp=" + endStamp +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", requestId='" + requestId + '\'' +
                ", segmentId=" + segmentId +
                ", aBTestId='" + aBTestId + '\'' +
                ", expireTimestamp=" + expireTimestamp +
                ", segmentName=" + segmentName +
                ", customJson=" + customJson +
                '}';
    }

    /**
     * Sent with the record but not stored in hz_ad_stat.db (schema version 4 has no column for
     * them): the mediation (1 TopOn, 2 GroMore), the network's own placement, the ad source, the
     * trans id and the duration of the step.
     */
    @Ignore
    @JsonField(name = "mediaType")
    public int mediaType;
    @Ignore
    @JsonField(name = "sourcePlaceId")
    public String sourcePlaceId;
    /**
     * Distinct from the persisted adSourceId: the two use different JSON keys, and only adSourceId
     * survives a round trip through the table.
     */
    @Ignore
    @JsonField(name = "adSource")
    public String adSource;
    /**
     * Only requestId is stored, so a record reloaded from the table has transId null.
     */
    @Ignore
    @JsonField(name = "transId")
    public String transId;
    /**
     * Defaults to 0 on loaded rows, so zero cannot be told apart from a duration that was never
     * stored.
     */
    @Ignore
    @JsonField(name = "duration")
    public long duration;
}
