package proto.lite;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An unchangeable run of bytes, as the message classes keep their text fields once encoded.
 */
public final class ByteString {

    public static final ByteString EMPTY = new ByteString(new byte[0]);

    /**
     * Read by ByteArrayIterator; never changed after construction.
     */
    final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    /** Whether the bytes are well-formed UTF-8 (checked by protobuf-javalite's ByteString). */
    public boolean isValidUtf8() {
        return com.google.protobuf.ByteString.copyFrom(bytes).isValidUtf8();
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
