package app.entry;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import proto.lite.AbstractMessage;
import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ExtensionRegistryLite;

/**
 * One item of an Envelope: count (1), limit (2), label (3), summary (4) and mode (5). Bits 1, 2,
 * 4, 8 and 16 mark them as present, as RequestBuilder2 sets them.
 */
public final class Entry2 extends AbstractMessage implements RequestOrBuilder {
    public static final ItemParser2 PARSER = new ItemParser2();
    public static final Entry2 defaultInstance = new Entry2((RequestBuilder2) null, null);

    public int bits;
    public int count;
    public int limit;
    public Object label = "";
    public Object summary = "";
    public Kind mode = Kind.ORGANIZED_REMOTE;
    /** Cache for isInitialized: -1 not yet computed, 1 initialized. */
    public byte memoizedIsInitialized = -1;

    public Entry2(RequestBuilder2 builder, DefaultConstructorMarker marker) {
        super(builder);
    }

    public Entry2(CodedInput input, ExtensionRegistryLite registry, DefaultConstructorMarker marker) throws IOException {
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            switch (tag) {
                case 8: bits |= 1; count = input.readInt32(); break;
                case 16: bits |= 2; limit = input.readInt32(); break;
                case 26: bits |= 4; label = input.readBytes(); break;
                case 34: bits |= 8; summary = input.readBytes(); break;
                case 40: {
                    // Unknown enum numbers are dropped.
                    Kind kind = Kind.forNumber(input.readEnum());
                    if (kind != null) {
                        bits |= 16;
                        mode = kind;
                    }
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return;
                    }
            }
        }
    }

    public static RequestBuilder2 newBuilder() {
        return RequestBuilder2.newBuilder();
    }

    public boolean hasCount() { return (bits & 1) == 1; }
    public boolean hasLimit() { return (bits & 2) == 2; }
    public boolean hasLabel() { return (bits & 4) == 4; }
    public boolean hasSummary() { return (bits & 8) == 8; }
    public boolean hasMode() { return (bits & 16) == 16; }

    public Kind getMode() {
        return mode;
    }

    public String getLabel() { return WireText.text(label); }
    public String getSummary() { return WireText.text(summary); }

    public static Object getLabel(Entry2 entry) { return entry.label; }
    public static Object getSummary(Entry2 entry) { return entry.summary; }
    public static int setCount(Entry2 entry, int count) { return entry.count = count; }
    public static int setLimit(Entry2 entry, int limit) { return entry.limit = limit; }
    public static Object setLabel(Entry2 entry, Object label) { return entry.label = label; }
    public static Object setSummary(Entry2 entry, Object summary) { return entry.summary = summary; }
    public static Kind setMode(Entry2 entry, Kind mode) { return entry.mode = mode; }
    public static int setBits(Entry2 entry, int bits) { return entry.bits = bits; }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasCount()) output.writeInt32(1, count);
        if (hasLimit()) output.writeInt32(2, limit);
        if (hasLabel()) output.writeBytes(3, WireText.bytes(label));
        if (hasSummary()) output.writeBytes(4, WireText.bytes(summary));
        if (hasMode()) output.writeEnum(5, mode.number);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasCount()) size += CodedOutput.computeInt32Size(1, count);
        if (hasLimit()) size += CodedOutput.computeInt32Size(2, limit);
        if (hasLabel()) size += CodedOutput.computeBytesSize(3, WireText.bytes(label));
        if (hasSummary()) size += CodedOutput.computeBytesSize(4, WireText.bytes(summary));
        if (hasMode()) size += CodedOutput.computeEnumSize(5, mode.number);
        return size;
    }
}
