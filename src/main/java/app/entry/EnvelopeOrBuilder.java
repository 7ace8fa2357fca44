/*
 * Shared marker type for Envelope and EnvelopeBuilder, adding no members to MessageLiteOrBuilder.
 */
package app.entry;

import proto.lite.MessageLiteOrBuilder;

public interface EnvelopeOrBuilder extends MessageLiteOrBuilder {
}
