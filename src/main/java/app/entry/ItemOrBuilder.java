/*
 * Marker interface tying ItemBuilder to the lite message-or-builder contract.
 */
package app.entry;

import proto.lite.MessageLiteOrBuilder;

public interface ItemOrBuilder extends MessageLiteOrBuilder {
}
