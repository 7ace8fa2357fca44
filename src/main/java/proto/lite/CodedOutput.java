package proto.lite;

import java.io.IOException;
import java.io.OutputStream;

import com.google.protobuf.CodedOutputStream;

/**
 * Writes the protobuf wire format; hands the work on to protobuf-javalite's CodedOutputStream.
 */
public final class CodedOutput {

    final CodedOutputStream out;

    CodedOutput(CodedOutputStream out) {
        this.out = out;
    }

    public static CodedOutput newInstance(OutputStream output) {
        return new CodedOutput(CodedOutputStream.newInstance(output));
    }

    public static CodedOutput newInstance(byte[] buffer) {
        return new CodedOutput(CodedOutputStream.newInstance(buffer));
    }

    public void writeBytes(int field, ByteString value) throws IOException {
        out.writeByteArray(field, value.bytes);
    }

    public void writeString(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public void writeInt32(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void writeInt64(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void writeEnum(int field, int value) throws IOException {
        out.writeEnum(field, value);
    }

    /**
     * The message as a length-delimited field.
     */
    public void writeMessage(int field, SerializedData message) throws IOException {
        out.writeTag(field, 2);
        out.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(this);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }

    public static int computeTagSize(int field) {
        return CodedOutputStream.computeTagSize(field);
    }

    public static int computeBytesSize(int field, ByteString value) {
        return CodedOutputStream.computeByteArraySize(field, value.bytes);
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int computeEnumSize(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public static int computeMessageSize(int field, SerializedData message) {
        int size = message.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
