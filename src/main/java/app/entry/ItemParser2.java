/*
 * Reads an Entry2 by handing the input to its parsing constructor with an empty extension
 * registry.
 */
package app.entry;

import java.io.IOException;

import proto.lite.CodedInput;
import proto.lite.ExtensionRegistryLite;
import proto.lite.ParseContext;
import proto.lite.ProtoReader;

public final class ItemParser2 extends ProtoReader<Entry2> {
    @Override
    public Entry2 readPartial(CodedInput in, ParseContext context) throws IOException {
        // The context argument is not passed on.
        return new Entry2(in, ExtensionRegistryLite.EMPTY_REGISTRY, null);
    }
}
