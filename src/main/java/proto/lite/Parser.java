/*
 * Contract for building a message from coded input and an extension registry.
 */
package proto.lite;

public interface Parser<MessageType> {

    MessageType parse(final CodedInput input,
            final ExtensionRegistryLite extensionRegistry);

}
