package app.entry;

import proto.lite.ByteString;

/**
 * The entry records keep a text field as a String or as the ByteString read from the wire; these
 * turn one into the other.
 */
final class WireText {

    private WireText() {
    }

    static String text(Object value) {
        return value instanceof ByteString ? ((ByteString) value).toStringUtf8() : (String) value;
    }

    static ByteString bytes(Object value) {
        return value instanceof ByteString ? (ByteString) value : ByteString.copyFromUtf8((String) value);
    }
}
