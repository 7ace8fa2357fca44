package app.entry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import proto.lite.AbstractMessage;
import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ParseContext;
import proto.lite.ProtoReader;

/**
 * A stored book: name (1), subtitle (2), level (3), enabled (4) and its items (5). Bits 1, 2, 4
 * and 8 mark the first four as present, as ReplyBuilder sets them.
 */
public final class Profile extends AbstractMessage implements ExtensionLookup {
    public static final Profile defaultInstance = new Profile((ReplyBuilder) null, null);

    /** Reads a Profile from the wire format. */
    public static final ProtoReader<Profile> parser = new ProtoReader<Profile>() {
        @Override
        public Profile readPartial(CodedInput input, ParseContext context) throws IOException {
            return new Profile(input);
        }
    };

    public int bits;
    public Object name = "";
    public Object subtitle = "";
    public Kind level = Kind.ORGANIZED_REMOTE;
    public boolean enabled;
    public List<Entry> items = Collections.emptyList();
    /** Cache for isInitialized: -1 not yet computed, 1 initialized. */
    public byte memoizedIsInitialized = -1;

    public Profile(ReplyBuilder builder, DefaultConstructorMarker marker) {
        super(builder);
    }

    public Profile(CodedInput input) throws IOException {
        List<Entry> read = new ArrayList<>();
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            switch (tag) {
                case 10: bits |= 1; name = input.readBytes(); break;
                case 18: bits |= 2; subtitle = input.readBytes(); break;
                case 24: {
                    // Unknown enum numbers are dropped.
                    Kind value = Kind.forNumber(input.readEnum());
                    if (value != null) {
                        bits |= 4;
                        level = value;
                    }
                    break;
                }
                case 32: bits |= 8; enabled = input.readInt32() != 0; break;
                case 42: read.add(input.readMessage(Entry.PARSER, ParseContext.EMPTY)); break;
                default:
                    if (!input.skipField(tag)) {
                        items = Collections.unmodifiableList(read);
                        return;
                    }
            }
        }
        items = Collections.unmodifiableList(read);
    }

    public static ReplyBuilder newBuilder() {
        return ReplyBuilder.newBuilder();
    }

    public boolean hasName() { return (bits & 1) == 1; }
    public boolean hasSubtitle() { return (bits & 2) == 2; }
    public boolean hasLevel() { return (bits & 4) == 4; }
    public boolean hasEnabled() { return (bits & 8) == 8; }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return WireText.text(name);
    }

    public String getSubtitle() {
        return WireText.text(subtitle);
    }

    public static Object getName(Profile profile) { return profile.name; }
    public static Object getSubtitle(Profile profile) { return profile.subtitle; }
    public static List<Entry> getItems(Profile profile) { return profile.items; }
    public static Object setName(Profile profile, Object name) { return profile.name = name; }
    public static Object setSubtitle(Profile profile, Object subtitle) { return profile.subtitle = subtitle; }
    public static Kind setLevel(Profile profile, Kind level) { return profile.level = level; }
    public static boolean setEnabled(Profile profile, boolean enabled) { return profile.enabled = enabled; }
    public static List<Entry> setItems(Profile profile, List<Entry> items) { return profile.items = items; }
    public static int setBits(Profile profile, int bits) { return profile.bits = bits; }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasName()) output.writeBytes(1, WireText.bytes(name));
        if (hasSubtitle()) output.writeBytes(2, WireText.bytes(subtitle));
        if (hasLevel()) output.writeEnum(3, level.number);
        // A bool goes on the wire as the varint 0 or 1, the same bytes as an int32.
        if (hasEnabled()) output.writeInt32(4, enabled ? 1 : 0);
        for (Entry item : items) {
            output.writeMessage(5, item);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasName()) size += CodedOutput.computeBytesSize(1, WireText.bytes(name));
        if (hasSubtitle()) size += CodedOutput.computeBytesSize(2, WireText.bytes(subtitle));
        if (hasLevel()) size += CodedOutput.computeEnumSize(3, level.number);
        if (hasEnabled()) size += CodedOutput.computeInt32Size(4, enabled ? 1 : 0);
        for (Entry item : items) {
            size += CodedOutput.computeMessageSize(5, item);
        }
        return size;
    }
}
