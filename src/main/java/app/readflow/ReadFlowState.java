package app.readflow;

import ad.response.ThemeStyle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 阅读流状态基类
 */
public abstract class ReadFlowState {

    public String account;
    public int sourceType;
    public int flowId;
    public int weekReadTime;
    public String lastUpdateTime;
    public String avatarUrl;
    public String token;
    public ThemeStyle theme;
    public JSONObject extraData;
    public JSONArray records;
    public String readDate;
    /**
     * Sent as last_update_time by ReadTimeSyncTask when a state exists but no pending task does.
     */
    public String lastReadTime;
    /** The reading progress the server keeps for the week's task. */
    public int progress;
    /** The week's reading-time milestones, each {"readtime": seconds, ...}. */
    public JSONArray readTimeList;
    /** The floating carnival background image of the week's activity. */
    public String carnivalBg;
    /** The week's activities, as the server lists them. */
    public JSONArray acts;
    /** The command the activity's button sends. */
    public String cmd;
}
