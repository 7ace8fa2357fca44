package app.entry;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import proto.lite.AbstractMessage;
import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ParseContext;
import proto.lite.ProtoReader;

/**
 * One item of a Profile: name (1), title (2), label (3), kind (4), revision (5) and index, kept
 * as level (6). Bits 1, 2, 4, 8, 16 and 32 mark them as present, as ItemBuilder sets them.
 */
public final class Entry extends AbstractMessage implements ItemOrBuilder {
    public static final Entry defaultInstance = new Entry((ItemBuilder) null, null);

    /** Reads an Entry from the wire format. */
    public static final ProtoReader<Entry> PARSER = new ProtoReader<Entry>() {
        @Override
        public Entry readPartial(CodedInput input, ParseContext context) throws IOException {
            return new Entry(input);
        }
    };

    public int bits;
    public Object name = "";
    public Object title = "";
    public Object label = "";
    public Kind kind = Kind.ORGANIZED_REMOTE;
    public Object revision = "1";
    public int level;
    /** Cache for isInitialized: -1 not yet computed, 1 initialized. */
    public byte memoizedIsInitialized = -1;

    public Entry(ItemBuilder builder, DefaultConstructorMarker marker) {
        super(builder);
    }

    public Entry(CodedInput input) throws IOException {
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            switch (tag) {
                case 10: bits |= 1; name = input.readBytes(); break;
                case 18: bits |= 2; title = input.readBytes(); break;
                case 26: bits |= 4; label = input.readBytes(); break;
                case 32: {
                    // Unknown enum numbers are dropped.
                    Kind value = Kind.forNumber(input.readEnum());
                    if (value != null) {
                        bits |= 8;
                        kind = value;
                    }
                    break;
                }
                case 42: bits |= 16; revision = input.readBytes(); break;
                case 48: bits |= 32; level = input.readInt32(); break;
                default:
                    if (!input.skipField(tag)) {
                        return;
                    }
            }
        }
    }

    public static ItemBuilder newBuilder() {
        return ItemBuilder.newBuilder();
    }

    public boolean hasName() { return (bits & 1) == 1; }
    public boolean hasTitle() { return (bits & 2) == 2; }
    public boolean hasLabel() { return (bits & 4) == 4; }
    public boolean hasKind() { return (bits & 8) == 8; }

    public int getLevel() {
        return level;
    }

    public String getName() { return WireText.text(name); }
    public String getTitle() { return WireText.text(title); }
    public String getLabel() { return WireText.text(label); }

    public static Object getName(Entry entry) { return entry.name; }
    public static Object getTitle(Entry entry) { return entry.title; }
    public static Object getLabel(Entry entry) { return entry.label; }
    public static Object getValue(Entry entry) { return entry.revision; }
    public static Object setName(Entry entry, Object name) { return entry.name = name; }
    public static Object setTitle(Entry entry, Object title) { return entry.title = title; }
    public static Object setLabel(Entry entry, Object label) { return entry.label = label; }
    public static Kind setKind(Entry entry, Kind kind) { return entry.kind = kind; }
    public static Object setValue(Entry entry, Object revision) { return entry.revision = revision; }
    public static int setLevel(Entry entry, int level) { return entry.level = level; }
    public static int setBits(Entry entry, int bits) { return entry.bits = bits; }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasName()) output.writeBytes(1, WireText.bytes(name));
        if (hasTitle()) output.writeBytes(2, WireText.bytes(title));
        if (hasLabel()) output.writeBytes(3, WireText.bytes(label));
        if (hasKind()) output.writeEnum(4, kind.number);
        if ((bits & 16) == 16) output.writeBytes(5, WireText.bytes(revision));
        if ((bits & 32) == 32) output.writeInt32(6, level);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasName()) size += CodedOutput.computeBytesSize(1, WireText.bytes(name));
        if (hasTitle()) size += CodedOutput.computeBytesSize(2, WireText.bytes(title));
        if (hasLabel()) size += CodedOutput.computeBytesSize(3, WireText.bytes(label));
        if (hasKind()) size += CodedOutput.computeEnumSize(4, kind.number);
        if ((bits & 16) == 16) size += CodedOutput.computeBytesSize(5, WireText.bytes(revision));
        if ((bits & 32) == 32) size += CodedOutput.computeInt32Size(6, level);
        return size;
    }
}
