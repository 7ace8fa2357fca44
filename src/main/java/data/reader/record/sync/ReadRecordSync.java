package data.reader.record.sync;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;

/** The read record (where the open book is read): kept now, as the reader keeps it when it pauses. */
public class ReadRecordSync {
    public static void flush() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.pauseReader();
        }
    }
}
