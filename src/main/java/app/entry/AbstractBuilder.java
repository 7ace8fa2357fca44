package app.entry;

import proto.lite.AbstractMessageBuilder;

/**
 * Base of the entry messages' builders (the message builder of the protobuf-lite runtime).
 */
public abstract class AbstractBuilder<MessageType, BuilderType extends AbstractBuilder<MessageType, BuilderType>>
        extends AbstractMessageBuilder<MessageType, BuilderType> {
}
