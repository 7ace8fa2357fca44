/*
 * Builds and parses the "readtimesync" request. buildParams puts the current epoch seconds, the
 * read duration and a reference update time into JSON and Base64-encodes it as the single "data"
 * parameter. parse reverses this on novel.readtimesync.val to fill a WeekReadTimeInfo, which is
 * the type CouponReminderCallback reads.
 */
package app.readflow;

import app.core.novel.feature.task.base.RequestParam;
import android.util.Log;

import com.baidu.util.Base64Encoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.core.novel.feature.task.base.AdCodes;

/**
 * 读时长同步任务
 * <p>
 * 向服务器发送当前阅读时长并同步最新状态
 */
public class ReadTimeSyncTask extends NovelBaseTask<WeekReadTimeInfo> implements ResponseParser {

    public long readDuration;

    public ReadTimeSyncTask(long duration, String source) {
        super("readtimesync", AdCodes.CODE_BLOCKED);
        this.readDuration = duration;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Capacity 1, because exactly one parameter is added.
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject dataJson = new JSONObject();
        // Integer division turns milliseconds into whole seconds, e.g. 1700000000123 becomes
        // 1700000000.
        long currentTime = System.currentTimeMillis() / 1000;
        try {
            dataJson.put("time", currentTime);
            dataJson.put("readtime", readDuration);
            ReadFlowState readState = ReadFlowManager.getInstance().flowData;
            WeekReadTimeInfo pendingTask = ReadFlowManager.getInstance().getPendingTask();
            // The reference time falls back to the manager's status when no flow state exists.
            // With flow state, it is its lastReadTime, replaced by the pending task's
            // lastUpdateTime when a pending task exists.
            String refTime = ReadFlowManager.getInstance().status;
            if (readState != null) {
                refTime = readState.lastReadTime;
                if (pendingTask != null) {
                    refTime = pendingTask.lastUpdateTime;
                }
            }
            dataJson.put("last_update_time", refTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] encoded = Base64Encoder.encode(dataJson.toString().getBytes());
        String encodedStr = new String(encoded);
        RequestParam<?> dataParam = new RequestParam<String>("data", encodedStr);
        params.add(dataParam);
        return params;
    }

    @Override
    public ResponseParser<WeekReadTimeInfo> createParser() {
        // The task implements ResponseParser itself, so it returns itself as the parser.
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData data) {
        // Returns null unless the response has novel.readtimesync. If "val" is missing or fails to
        // decode, null is returned as well.
        if (response != null && response.json != null) {
            JSONObject novelObj = response.json.optJSONObject("novel");
            if (novelObj != null) {
                JSONObject syncObj = novelObj.optJSONObject("readtimesync");
                if (syncObj != null) {
                    WeekReadTimeInfo result = new WeekReadTimeInfo();
                    try {
                        String rawVal = syncObj.getString("val");
                        byte[] decoded = Base64Encoder.decode(rawVal.getBytes());
                        String decodedStr = new String(decoded, StandardCharsets.UTF_8);
                        JSONObject dataObj = new JSONObject(decodedStr);
                        // Absent keys give 0 and "", so a decoded object with no status yields "",
                        // which fails a status check for "1".
                        result.weekReadTime = dataObj.optInt("week_readtime");
                        result.status = dataObj.optString("status");
                        result.lastUpdateTime = dataObj.optString("last_update_time");
                    } catch (Exception e) {
                        Log.e("parse error", e.getMessage());
                        return null;
                    }
                    return result;
                }
            }
        }
        return null;
    }
}
