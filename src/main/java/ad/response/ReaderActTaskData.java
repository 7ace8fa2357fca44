/*
 * Value holder for a reading task: a task id, a status, a type and a required read time, all
 * nullable fields tagged with JsonKey names. equals, hashCode and toString all cover the same four
 * fields, so two instances with equal fields compare and hash alike.
 */
package ad.response;

import java.util.Objects;

import app.novel.reader.common.json.JsonKeys;
import app.provider.util.StringUtils2;

/**
 * 阅读ACT-数据
 */
public final class ReaderActTaskData {

    @JsonKeys.JsonKey("taskId")
    public String taskId;

    @JsonKeys.JsonKey("status")
    public Integer status;

    @JsonKeys.JsonKey("type")
    public String type;

    @JsonKeys.JsonKey("needReadTime")
    public Long needReadTime;

    /**
     * Arguments are taken in field order: taskId, status, type, then needReadTime.
     */
    public ReaderActTaskData(String s, Integer num, String s2, Long needReadTime) {
        this.taskId = s;
        this.status = num;
        this.type = s2;
        this.needReadTime = needReadTime;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final Long getNeedReadTime() {
        return this.needReadTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReaderActTaskData) {
                ReaderActTaskData readerActTaskData = (ReaderActTaskData) obj;
                // Objects.equals treats two null fields as equal, so two instances whose fields
                // are all null are equal.
                if (Objects.equals(this.taskId, readerActTaskData.taskId) && Objects.equals(this.status, readerActTaskData.status) && Objects.equals(this.type, readerActTaskData.type) && Objects.equals(this.needReadTime, readerActTaskData.needReadTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        String str = this.taskId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Integer num = this.status;
        int hashCode2 = hashCode + (num != null ? num.hashCode() : 0);
        String str2 = this.type;
        int hashCode3 = hashCode2 * 31;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int i2 = (hashCode3 + i) * 31;
        Long l = this.needReadTime;
        return i2 + (l != null ? l.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text beginning "ReaderActTaskData(taskId=" with each field after its name, and
        // hands needReadTime and the closing ")" to StringUtils2.appendObject.
        StringBuilder builder = StringUtils2.newBuilder("ReaderActTaskData(taskId=");
        builder.append(this.taskId);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", needReadTime=");
        return StringUtils2.appendObject(builder, this.needReadTime, ")");
    }
}
