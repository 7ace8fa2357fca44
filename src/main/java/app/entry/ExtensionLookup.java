/*
 * Interface that declares no members beyond those of MessageLiteOrBuilder.
 */
package app.entry;

import proto.lite.MessageLiteOrBuilder;

public interface ExtensionLookup extends MessageLiteOrBuilder {
}
