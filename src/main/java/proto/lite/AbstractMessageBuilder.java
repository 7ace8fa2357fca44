package proto.lite;

/**
 * Base of a message's builder: builds the message from the fields set on it.
 */
public abstract class AbstractMessageBuilder<MessageType, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements Cloneable {

    public abstract MessageType buildPartial();

    public MessageType build() {
        return buildPartial();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
