package novel.sdk.reader.engine.tts.stat.report;

/** Records the listening feature's events under the current event name, through the stat logger. */
public class TtsReporter {
    public String eventName;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void record(String time, String id, String type) {
        TtsStatLogger.getInstance().logEvent(type, id, "info", eventName + " " + time, null);
    }
}
