package app.entry;

import proto.lite.CodedInput;
import proto.lite.ExtensionRegistryLite;
import proto.lite.ProtoReader;

/**
 * Parses an Entry2 by calling its stream constructor with no marker.
 */
public final class ItemParser2 extends ProtoReader {
    @Override
    public Object parsePartialFrom(CodedInput in, ExtensionRegistryLite extRegistry) {
        return new Entry2(in, extRegistry, null);
    }
}
