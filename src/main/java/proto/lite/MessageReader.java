package proto.lite;

/**
 * A message's read side, as its builders and messages share it; it asks for nothing.
 */
public interface MessageReader {
}
