package app.reader.tts;

import reader.playback.ReaderState;

public class PageTagTask implements Runnable {
    public final TtsFlowStat stat;
    public final boolean skip;

    public PageTagTask(TtsFlowStat stat, boolean skip) {
        this.stat = stat;
        this.skip = skip;
    }

    @Override
    public void run() {
        if (stat.flowData == null) {
            return;
        }

        // A different book or a skip request leaves inReaderReported untouched.
        if (!ReaderState.getInstance().isSameBook()) {
            return;
        }

        if (skip) {
            return;
        }

        try {
            // The first run that gets past the checks tags "tts_inreader" and sets inReaderReported.
            // Every later run on this stat tags "tts_backreader".
            if (stat.inReaderReported) {
                stat.flowData.put("page", "tts_backreader");
            } else {
                stat.flowData.put("page", "tts_inreader");
                stat.inReaderReported = true;
            }
        } catch (Exception ignore) {
        }
    }
}
