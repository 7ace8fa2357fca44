package app.entry;

import proto.lite.CodedInput;
import proto.lite.ExtensionRegistryLite;
import proto.lite.ParseContext;
import proto.lite.Parser;
import proto.lite.ProtoReader;

/**
 * Reads an Envelope from the wire format through its stream constructor.
 */
public final class RecordParser extends ProtoReader<Envelope> implements Parser<Envelope> {

    @Override
    public Envelope readPartial(CodedInput input, ParseContext context) {
        return new Envelope(input, ExtensionRegistryLite.EMPTY_REGISTRY, null);
    }

    @Override
    public Envelope parse(CodedInput input, ExtensionRegistryLite extensionRegistry) {
        return new Envelope(input, extensionRegistry, null);
    }
}
