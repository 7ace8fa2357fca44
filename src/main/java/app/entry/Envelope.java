/*
 * Holds a message with two text fields, an enum and a repeated list of Entry2 records, and reads
 * and writes it in a tag-based binary wire format through CodedInput and CodedOutput. Parsing
 * fills fields and sets bits in presence. Size computation and writing check those bits, so only
 * fields marked present, plus every list item, reach the output. Text fields are stored as either
 * a String or a ByteString and are swapped in place as getters or serialization need them. The
 * serialized size is cached in a field shared by getSerializedSize and writeTo, and
 * EnvelopeBuilder fills new instances through the static setter helpers.
 */
package app.entry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entry.AbstractBuilder;
import proto.lite.AbstractMessage;
import proto.lite.ByteString;
import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ExtensionRegistryLite;
import proto.lite.InvalidProtocolBufferException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import proto.lite.ParseContext;
import proto.lite.Parser;

public final class Envelope extends AbstractMessage implements EnvelopeOrBuilder {
    public static Parser<Envelope> PARSER = new RecordParser();
    /**
     * Shared default instance; its constructor does nothing, so the static block below gives it
     * its field values.
     */
    public static final Envelope DEFAULT_INSTANCE = new Envelope(true);
    /**
     * -1 means not yet checked; isInitialized stores 1 on its first call.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not computed; once getSerializedSize or writeTo fills it, the cached value is
     * reused and later field changes are not reflected in it.
     */
    public int memoizedSerializedSize = -1;
    public List<Entry2> items;
    /**
     * Bit 1 marks name, bit 2 tag and bit 4 scope as present; items need no bit because an empty
     * list writes nothing. For example, a parse that saw only name and scope leaves 5, so hasTag
     * returns false.
     */
    public int presence;
    public Kind scope;
    /**
     * Holds either a String or a ByteString; getTag and the serializers convert it in place.
     */
    public Object tag;
    public Object name;

    static {
        // Runs after DEFAULT_INSTANCE is created and gives it the same values initFields sets.
        Envelope defaults;
        (defaults = DEFAULT_INSTANCE).name = "";
        defaults.tag = "";
        defaults.scope = Kind.ORGANIZED_REMOTE;
        defaults.items = Collections.emptyList();
    }

    public Envelope(boolean unused) {
    }

    public static EnvelopeBuilder newBuilder() {
        return EnvelopeBuilder.create();
    }

    /**
     * There are no required fields to check, so the first call caches 1 and returns true; later
     * calls answer from the cache, true only for a cached 1.
     */
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        boolean result = true;
        if (state != -1) {
            if (state != 1) {
                result = false;
            }

            return result;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Decodes a ByteString as UTF-8 on demand. The decoded String replaces the stored bytes only
     * when they are valid UTF-8, so malformed bytes are kept and decoded again on each call.
     */
    public final String getName() {
        Object value = this.name;
        String text;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            text = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                this.name = text;
            }

            return text;
        }
    }

    /**
     * Same lazy decoding and caching rule as getName, applied to tag.
     */
    public final String getTag() {
        Object value = this.tag;
        String text;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            text = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
                this.tag = text;
            }

            return text;
        }
    }

    /**
     * Tests presence bit 1; name may still hold its default value when this is false.
     */
    public final boolean hasName() {
        boolean result;
        if ((this.presence & 1) == 1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean hasTag() {
        boolean result;
        if ((this.presence & 2) == 2) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean hasScope() {
        boolean result;
        if ((this.presence & 4) == 4) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Resets the value fields to the defaults the static block gives DEFAULT_INSTANCE; presence is
     * left untouched.
     */
    public final void initFields() {
        this.name = "";
        this.tag = "";
        this.scope = Kind.ORGANIZED_REMOTE;
        this.items = Collections.emptyList();
    }

    /**
     * Parses until readTag returns 0 or skipField returns false. A repeated occurrence of name,
     * tag or scope overwrites the earlier value, while each occurrence of field 4 appends to
     * items.
     */
    public Envelope(CodedInput input, ExtensionRegistryLite registry, DefaultConstructorMarker marker) {
        try {
            this.initFields();
            boolean done = false;
            // Bit 8 records that items was replaced by a fresh ArrayList during this parse, so the
            // empty list set by initFields is never appended to.
            int mutableBits = 0;
            try {
                while (!done) {
                    // Each tag combines the field number shifted left three bits with a wire type,
                    // so 10 = (1 << 3) | 2 and 24 = (3 << 3) | 0.
                    int fieldTag = input.readTag();
                    switch (fieldTag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.presence |= 1;
                            // Kept as raw bytes; decoding to String waits until getName is called.
                            this.name = input.readBytes();
                            break;
                        case 18:
                            this.presence |= 2;
                            this.tag = input.readBytes();
                            break;
                        case 24: {
                            // Unknown enum numbers are dropped.
                            Kind kind = Kind.forNumber(input.readEnum());
                            // When the number has no Kind, presence bit 4 stays clear and scope
                            // keeps its default.
                            if (kind != null) {
                                this.presence |= 4;
                                this.scope = kind;
                            }
                            break;
                        }
                        // 34 = (4 << 3) | 2, one length-delimited Entry2 per occurrence.
                        case 34:
                            if ((mutableBits & 8) != 8) {
                                this.items = new ArrayList<>();
                                mutableBits |= 8;
                            }
                            this.items.add(input.readMessage(Entry2.PARSER, ParseContext.EMPTY));
                            break;
                        default:
                            // Unrecognised fields are skipped and not stored in this object.
                            if (!input.skipField(fieldTag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // An InvalidProtocolBufferException passes through as is. Any other IOException is
                // wrapped into one, keeping only its message.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            } finally {
                // Runs on failure too, so items is frozen whether or not the parse completed.
                if ((mutableBits & 8) == 8) {
                    this.items = Collections.unmodifiableList(this.items);
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave a constructor that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeTo(CodedOutput output) throws IOException {
        // Fills memoizedSerializedSize with the same computation as getSerializedSize before
        // writing; the size itself is not used by the writes below.
        int size = this.memoizedSerializedSize;
        Object value;
        if (size == -1) {
            size = 0;
            if ((this.presence & 1) == 1) {
                value = this.name;
                ByteString bytes;
                if (value instanceof String) {
                    bytes = ByteString.copyFromUtf8((String)value);
                    // Stores the UTF-8 encoding so later size and write passes reuse it instead of
                    // encoding again.
                    this.name = bytes;
                } else {
                    bytes = (ByteString)value;
                }

                size = 0 + CodedOutput.computeBytesSize(1, bytes);
            }

            if ((this.presence & 2) == 2) {
                value = this.tag;
                if (value instanceof String) {
                    value = ByteString.copyFromUtf8((String)value);
                    this.tag = value;
                } else {
                    value = (ByteString)value;
                }

                size += CodedOutput.computeBytesSize(2, (ByteString)value);
            }

            if ((this.presence & 4) == 4) {
                size += CodedOutput.computeEnumSize(3, this.scope.number);
            }

            int index;
            for(index = 0; index < this.items.size(); ++index) {
                size += CodedOutput.computeMessageSize(4, this.items.get(index));
            }

            this.memoizedSerializedSize = size;
        }

        // Fields are written in number order 1 to 4, each scalar only when its presence bit is
        // set, and one field-4 record per list entry.
        if ((this.presence & 1) == 1) {
            Object nameValue = this.name;
            ByteString nameBytes;
            if (nameValue instanceof String) {
                nameBytes = ByteString.copyFromUtf8((String)nameValue);
                this.name = nameBytes;
            } else {
                nameBytes = (ByteString)nameValue;
            }

            output.writeBytes(1, nameBytes);
        }

        if ((this.presence & 2) == 2) {
            value = this.tag;
            ByteString tagBytes;
            if (value instanceof String) {
                tagBytes = ByteString.copyFromUtf8((String)value);
                this.tag = tagBytes;
            } else {
                tagBytes = (ByteString)value;
            }

            output.writeBytes(2, tagBytes);
        }

        if ((this.presence & 4) == 4) {
            output.writeEnum(3, this.scope.number);
        }

        for(int index = 0; index < this.items.size(); ++index) {
            output.writeMessage(4, this.items.get(index));
        }

    }

    @Override
    public final int getSerializedSize() {
        // Sums the encoded size of each present field and every item, then caches the total; any
        // cached value other than -1 is returned without recomputing.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            Object value;
            if ((this.presence & 1) == 1) {
                value = this.name;
                ByteString bytes;
                if (value instanceof String) {
                    bytes = ByteString.copyFromUtf8((String)value);
                    this.name = bytes;
                } else {
                    bytes = (ByteString)value;
                }

                size = 0 + CodedOutput.computeBytesSize(1, bytes);
            }

            if ((this.presence & 2) == 2) {
                value = this.tag;
                if (value instanceof String) {
                    value = ByteString.copyFromUtf8((String)value);
                    this.tag = value;
                } else {
                    value = (ByteString)value;
                }

                size += CodedOutput.computeBytesSize(2, (ByteString)value);
            }

            if ((this.presence & 4) == 4) {
                size += CodedOutput.computeEnumSize(3, this.scope.number);
            }

            int index;
            for(index = 0; index < this.items.size(); ++index) {
                size += CodedOutput.computeMessageSize(4, this.items.get(index));
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Used by EnvelopeBuilder.buildPartial, which then sets every field through the static setters
     * below; until then the fields are null and presence is 0.
     */
    public Envelope(AbstractBuilder builder, DefaultConstructorMarker marker) {
        super(builder);
    }

    /**
     * These static setters and raw getters let EnvelopeBuilder reach the fields directly; each
     * setter returns the value it stored.
     */
    public static int setPresence(Envelope envelope, int presence) {
        envelope.presence = presence;
        return presence;
    }

    /**
     * Returns the stored String or ByteString without decoding it.
     */
    public static Object getRawName(Envelope envelope) {
        return envelope.name;
    }

    public static Object setName(Envelope envelope, Object name) {
        envelope.name = name;
        return name;
    }

    public static List setItems(Envelope envelope, List items) {
        envelope.items = items;
        return items;
    }

    public static Kind setScope(Envelope envelope, Kind scope) {
        envelope.scope = scope;
        return scope;
    }

    public static Object getRawTag(Envelope envelope) {
        return envelope.tag;
    }

    public static Object setTag(Envelope envelope, Object tag) {
        envelope.tag = tag;
        return tag;
    }

    public static List getItems(Envelope envelope) {
        return envelope.items;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
