/*
 * Reads a message from coded input by passing the stream and the extension registry to a new
 * Builder.
 */
package ad.response;

import proto.lite.CodedInput;
import app.core.sdk.lib.proto.ExtensionLookup;
import proto.lite.ProtoReader;

public final class NovelModelFactory extends ProtoReader {
    @Override
    public Object read(CodedInput codedInput, ExtensionLookup registry) {
        return new Builder(codedInput, registry, null);
    }
}
