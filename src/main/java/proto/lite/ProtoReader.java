package proto.lite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one message of a type from the protobuf wire format. Its callers name the whole-stream
 * read readFrom, parse and parseFrom; all three are the same read.
 */
public abstract class ProtoReader<MessageType> {

    /**
     * Reads the fields up to the end of the input (or the current limit).
     */
    public abstract MessageType readPartial(CodedInput input, ParseContext context) throws IOException;

    public MessageType parseFrom(InputStream stream) throws IOException {
        return readPartial(CodedInput.newInstance(stream), ParseContext.EMPTY);
    }

    public MessageType readFrom(InputStream stream) throws IOException {
        return parseFrom(stream);
    }

    public MessageType parse(InputStream stream) throws IOException {
        return parseFrom(stream);
    }

    public MessageType parseFrom(byte[] bytes) throws IOException {
        return readPartial(CodedInput.newInstance(bytes), ParseContext.EMPTY);
    }
}
