package proto.lite;

/**
 * What a message and its builder share; the entry records ask nothing of it.
 */
public interface MessageLiteOrBuilder {
}
