package proto.lite;

import java.io.IOException;
import java.io.InputStream;

import com.google.protobuf.CodedInputStream;

/**
 * Reads the protobuf wire format; hands the work on to protobuf-javalite's CodedInputStream.
 */
public final class CodedInput {

    final CodedInputStream in;

    CodedInput(CodedInputStream in) {
        this.in = in;
    }

    public static CodedInput newInstance(InputStream input) {
        return new CodedInput(CodedInputStream.newInstance(input));
    }

    public static CodedInput newInstance(byte[] bytes) {
        return new CodedInput(CodedInputStream.newInstance(bytes));
    }

    /**
     * The next field's tag, 0 at the end of the input.
     */
    public int readTag() throws IOException {
        return wrap(() -> in.readTag());
    }

    public ByteString readBytes() throws IOException {
        return new ByteString(wrap(() -> in.readByteArray()));
    }

    public String readString() throws IOException {
        return wrap(() -> in.readString());
    }

    public int readInt32() throws IOException {
        return wrap(() -> in.readInt32());
    }

    public long readInt64() throws IOException {
        return wrap(() -> in.readInt64());
    }

    public int readEnum() throws IOException {
        return wrap(() -> in.readEnum());
    }

    public byte readRawByte() throws IOException {
        return wrap(() -> in.readRawByte());
    }

    /**
     * Skips the field of the tag just read; false when the tag ends a group.
     */
    public boolean skipField(int tag) throws IOException {
        return wrap(() -> in.skipField(tag));
    }

    /**
     * The next length-delimited field read as one message by the given reader.
     */
    public <T> T readMessage(ProtoReader<T> reader, ParseContext context) throws IOException {
        int length = readInt32();
        int oldLimit = wrap(() -> in.pushLimit(length));
        T message = reader.readPartial(this, context);
        in.popLimit(oldLimit);
        return message;
    }

    interface Read<T> {
        T run() throws IOException;
    }

    /**
     * The library's malformed-input exception becomes this package's.
     */
    static <T> T wrap(Read<T> read) throws IOException {
        try {
            return read.run();
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }
}
