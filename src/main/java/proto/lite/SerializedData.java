package proto.lite;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A message that can write itself in the protobuf wire format.
 */
public abstract class SerializedData {

    public abstract void writeTo(CodedOutput output) throws IOException;

    public abstract int getSerializedSize();

    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutput output = CodedOutput.newInstance(result);
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    public void writeTo(OutputStream stream) throws IOException {
        CodedOutput output = CodedOutput.newInstance(stream);
        writeTo(output);
        output.flush();
    }
}
