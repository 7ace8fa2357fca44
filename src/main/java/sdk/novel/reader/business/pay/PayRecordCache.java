package sdk.novel.reader.business.pay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Chapter purchases made while reading: done, waiting for the server, and the one under way. */
public class PayRecordCache {
    private static final PayRecordCache INSTANCE = new PayRecordCache();
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> pendingRecords = Collections.synchronizedList(new ArrayList<String>());
    public String current;

    public static PayRecordCache getInstance() {
        return INSTANCE;
    }
}
