package ad.response;

import proto.lite.CodedInput;
import com.novel.reader.proto.lite.ExtensionTable;
import proto.lite.ProtoReader;

public final class AdInfoFactory extends ProtoReader {

    /**
     * Each call builds a new Record from the input and the given extension table. The third
     * argument is always null.
     */
    @Override
    public Object novelStore(CodedInput codedInput, ExtensionTable adDetails) {
        return new Record(codedInput, adDetails, null);
    }
}
