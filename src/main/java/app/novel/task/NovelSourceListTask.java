/*
 * Asks the server for alternative sources of a book identified by gid, title and ctsrc, and parses
 * the reply into ChapterSourceInfo objects. buildParams packs the three constructor values into
 * one JSON string under the data key. parse reads the first response item, stores its complexlink
 * in a field as a side effect, and converts the sourceslist array. complexLink therefore holds a
 * value only after this instance has parsed a response.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.response.ChapterSourceInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class NovelSourceListTask extends NovelBaseTask<List<ChapterSourceInfo>> implements ResponseParser<List<ChapterSourceInfo>> {

    public final long gid;
    public final String title;
    public final String ctsrc;
    /**
     * Set by parse from the first item's complexlink; optString gives an empty string when the key
     * is absent, and the field stays null until parse reaches that step.
     */
    public String complexLink;

    public NovelSourceListTask(long gid, String title, String ctsrc) {
        super("changesrc", AdCodes.CODE_RAW_TEXT);
        this.gid = gid;
        this.title = title;
        this.ctsrc = ctsrc;
    }

    @Override
    public ResponseParser<List<ChapterSourceInfo>> createParser() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> pairs = new ArrayList<>(1);
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever keys
        // were put before the failure.
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("title", this.title);
            jsonObject.put("ctsrc", ctsrc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outgoing payload is logged only when DEBUG is set.
        if (DEBUG) {
            StringUtils2.logJson(jsonObject, StringUtils2.newBuilder("post data: "), "NovelSourceListTask");
        }
        pairs.add(new RequestParam<Object>("data", jsonObject.toString()));
        return pairs;
    }

    @Override
    public List<ChapterSourceInfo> parse(ApiResponse apiResponse, ResponseData responseData) {
        // Stays null for null arguments or a missing sourceslist array; becomes an empty list when
        // the array holds no usable entries.
        List<ChapterSourceInfo> sourceInfoList = null;
        if (apiResponse != null && responseData != null) {
            List<JSONObject> itemObjects = responseData.items;
            JSONObject jsonObject = itemObjects.get(0);
            complexLink = jsonObject.optString("complexlink");
            JSONArray sourceArray = jsonObject.optJSONArray("sourceslist");
            List<JSONObject> objects = null;
            // Non-object entries are dropped while copying; for example, an array of an object,
            // the number 5 and another object yields two objects.
            if (sourceArray != null) {
                objects = new ArrayList<>();
                int size = sourceArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = sourceArray.optJSONObject(i);
                    if (object != null) {
                        objects.add(object);
                    }
                }
            }
            if (objects != null) {
                sourceInfoList = new ArrayList<>();
                for (JSONObject object : objects) {
                    ChapterSourceInfo info = null;
                    if (object != null) {
                        // gid, title and ctsrc are required, and getLong or getString throws when
                        // one is missing or of the wrong type. info then stays null and the entry
                        // is skipped. bookname is optional and falls back to null.
                        try {
                            info = new ChapterSourceInfo(object.getLong("gid"), object.getString("title"),
                                    object.getString("ctsrc"));
                            info.setBookName(object.optString("bookname", null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (info != null) {
                        if (DEBUG) {
                            Log.d("NovelSourceListTask", info.toString());
                        }
                        sourceInfoList.add(info);
                    }
                }
            }
        }
        return sourceInfoList;
    }

}
