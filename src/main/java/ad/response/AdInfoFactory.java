/*
 * Builds Record messages from a coded input stream; both methods pass the input straight to a
 * Record constructor, with a null third argument, and readPartial ignores its context and uses the
 * empty extension registry.
 */
package ad.response;

import proto.lite.CodedInput;
import proto.lite.ExtensionRegistryLite;
import proto.lite.ParseContext;
import proto.lite.Parser;
import proto.lite.ProtoReader;

public final class AdInfoFactory extends ProtoReader<Record> implements Parser<Record> {

    @Override
    public Record parse(CodedInput codedInput, ExtensionRegistryLite adDetails) {
        return new Record(codedInput, adDetails, null);
    }

    @Override
    public Record readPartial(CodedInput input, ParseContext context) {
        return new Record(input, ExtensionRegistryLite.EMPTY_REGISTRY, null);
    }
}
