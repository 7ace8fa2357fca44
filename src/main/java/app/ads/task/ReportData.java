package app.ads.task;

import org.json.JSONObject;

/** One report of the ads: its extra values, sent with it (null when it carries none). */
public class ReportData {
    public JSONObject extras;
}
