/*
 * Unchecked error for a message lacking required fields; it converts to an
 * InvalidProtocolBufferException carrying the same fixed text.
 */
package proto.lite;

public class MissingFieldException extends RuntimeException {

    public MissingFieldException(SerializedData message) {
        super("Message was missing required fields."
                + "  (Lite runtime could not determine which fields were"
                + " missing).");
    }

    public InvalidProtocolBufferException toInvalidProtocolBuffer() {
        return new InvalidProtocolBufferException(getMessage());
    }

}
