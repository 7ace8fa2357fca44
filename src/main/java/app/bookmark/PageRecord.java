package app.bookmark;

import java.io.IOException;

import proto.lite.ByteString;
import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ParseContext;
import proto.lite.SerializedData;

/**
 * One bookmark as the book's .bookmark file keeps it (a protobuf-lite message): name (field 1),
 * source path (2), owner (3), description (4), the marked text (5), the chapter index (6, an
 * int32; callers read it as {@code count}) and the position key "paragraph:element:char" of
 * the mark (7; callers read it through {@link #getTag()}). Text fields hold a String or, once
 * encoded or read, a ByteString; bitField0 marks the fields that were set, as BookmarkBuilder
 * lays out.
 */
public final class PageRecord extends SerializedData implements PageRecordOrBuilder {

    public static final PageRecord DEFAULT_INSTANCE = new PageRecord(new BookmarkBuilder(), null);

    public Object name = "";
    public Object path = "";
    public Object owner = "";
    public Object description = "";
    public Object content = "";
    public int count;
    public Object tag = "";
    public int bitField0;

    public PageRecord(BookmarkBuilder builder, Object marker) {
    }

    /**
     * Reads the fields up to the end of the input (or the enclosing record's limit).
     */
    public PageRecord(CodedInput input, ParseContext context, Object marker) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 10:
                    bitField0 |= 0x01;
                    name = input.readBytes();
                    break;
                case 18:
                    bitField0 |= 0x02;
                    path = input.readBytes();
                    break;
                case 26:
                    bitField0 |= 0x04;
                    owner = input.readBytes();
                    break;
                case 34:
                    bitField0 |= 0x08;
                    description = input.readBytes();
                    break;
                case 42:
                    bitField0 |= 0x10;
                    content = input.readBytes();
                    break;
                case 48:
                    bitField0 |= 0x20;
                    count = input.readInt32();
                    break;
                case 58:
                    bitField0 |= 0x40;
                    this.tag = input.readBytes();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return;
                    }
            }
        }
    }

    static String text(Object value) {
        return value instanceof ByteString ? ((ByteString) value).toStringUtf8() : (String) value;
    }

    static ByteString bytes(Object value) {
        return value instanceof String ? ByteString.copyFromUtf8((String) value) : (ByteString) value;
    }

    public String getTag() {
        return text(tag);
    }

    public static String getName(PageRecord record) {
        return text(record.name);
    }

    public static String getPath(PageRecord record) {
        return text(record.path);
    }

    public static String getOwner(PageRecord record) {
        return text(record.owner);
    }

    public static String getDescription(PageRecord record) {
        return text(record.description);
    }

    public static String getContent(PageRecord record) {
        return text(record.content);
    }

    public static String getTag(PageRecord record) {
        return record.getTag();
    }

    public static void setName(PageRecord record, Object value) {
        record.name = value;
    }

    public static void setPath(PageRecord record, Object value) {
        record.path = value;
    }

    public static void setOwner(PageRecord record, Object value) {
        record.owner = value;
    }

    public static void setDescription(PageRecord record, Object value) {
        record.description = value;
    }

    public static void setContent(PageRecord record, Object value) {
        record.content = value;
    }

    public static void setCount(PageRecord record, int value) {
        record.count = value;
    }

    public static void setTag(PageRecord record, Object value) {
        record.tag = value;
    }

    public static void setBitField0(PageRecord record, int value) {
        record.bitField0 = value;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if ((bitField0 & 0x01) != 0) output.writeBytes(1, bytes(name));
        if ((bitField0 & 0x02) != 0) output.writeBytes(2, bytes(path));
        if ((bitField0 & 0x04) != 0) output.writeBytes(3, bytes(owner));
        if ((bitField0 & 0x08) != 0) output.writeBytes(4, bytes(description));
        if ((bitField0 & 0x10) != 0) output.writeBytes(5, bytes(content));
        if ((bitField0 & 0x20) != 0) output.writeInt32(6, count);
        if ((bitField0 & 0x40) != 0) output.writeBytes(7, bytes(tag));
    }

    @Override
    public int getSerializedSize() {
        // Not kept once worked out: the static setters may change a record after it is sized.
        int size = 0;
        if ((bitField0 & 0x01) != 0) size += CodedOutput.computeBytesSize(1, bytes(name));
        if ((bitField0 & 0x02) != 0) size += CodedOutput.computeBytesSize(2, bytes(path));
        if ((bitField0 & 0x04) != 0) size += CodedOutput.computeBytesSize(3, bytes(owner));
        if ((bitField0 & 0x08) != 0) size += CodedOutput.computeBytesSize(4, bytes(description));
        if ((bitField0 & 0x10) != 0) size += CodedOutput.computeBytesSize(5, bytes(content));
        if ((bitField0 & 0x20) != 0) size += CodedOutput.computeInt32Size(6, count);
        if ((bitField0 & 0x40) != 0) size += CodedOutput.computeBytesSize(7, bytes(tag));
        return size;
    }
}
