/*
 * Marker interface tying RequestBuilder2 to the lite message-or-builder contract.
 */
package app.entry;

import proto.lite.MessageLiteOrBuilder;

public interface RequestOrBuilder extends MessageLiteOrBuilder {
}
