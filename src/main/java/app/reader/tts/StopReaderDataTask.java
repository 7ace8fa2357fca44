/*
 * Deferred task that relabels the shared flow payload's page as "tts_outreader" after the reader
 * closes, unless the payload is missing, the book changed or toneFlag is set.
 */
package app.reader.tts;

import reader.playback.ReaderState;

public class StopReaderDataTask implements Runnable {

    public final TtsFlowStat flowStat;

    @Override
    public void run() {
        if(flowStat.flowData == null || !ReaderState.getInstance().isSameBook() || flowStat.toneFlag){
            return;
        }
        try {
            flowStat.flowData.put("page", "tts_outreader");
        } catch (Exception ignored) {
        }
    }

    public StopReaderDataTask(TtsFlowStat flowStat) {
        this.flowStat = flowStat;
    }
}
