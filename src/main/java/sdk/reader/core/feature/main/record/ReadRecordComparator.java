package sdk.reader.core.feature.main.record;

import java.util.Comparator;

import ad.response.ReadRecord;

/** Orders read records by read time, the latest first. */
public class ReadRecordComparator implements Comparator<ReadRecord> {

    public ReadRecordComparator(ReadRecordManager manager) {
    }

    @Override
    public int compare(ReadRecord a, ReadRecord b) {
        return Long.compare(b.lastReadTime, a.lastReadTime);
    }
}
