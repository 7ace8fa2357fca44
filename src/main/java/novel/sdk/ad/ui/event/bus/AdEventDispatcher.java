package novel.sdk.ad.ui.event.bus;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;

/**
 * The ad screens' way out: events go to the app's event bus (CursorCloser, whose subscribers
 * credit the reward), and tracking events are written to the ad log.
 */
public abstract class AdEventDispatcher {
    public static final String TAG = "AdEventDispatcher";
    /** The last tracking event written, as sent. */
    public static JSONObject lastTracked;

    public static void postEvent(Object event) {
        CursorCloser.post(event);
    }

    /**
     * One tracking event: who sends it (source), what happened (type: show, click, ...), the ad
     * kind, its position code, the page it leads to, any extra and the event's value.
     */
    public static void trackEvent(String source, String type, String adKind, String position,
                                  String page, String ext, String value) {
        JSONObject event = new JSONObject();
        try {
            event.put("from", source);
            event.put("type", type);
            event.put("source", adKind);
            event.put("pos", position);
            if (page != null) {
                event.put("page", page);
            }
            if (ext != null) {
                event.put("ext", ext);
            }
            event.put("value", value);
        } catch (JSONException e) {
            NovelLog.logException(e);
            return;
        }
        lastTracked = event;
        NovelLog.logDebug(TAG, event.toString());
    }
}
