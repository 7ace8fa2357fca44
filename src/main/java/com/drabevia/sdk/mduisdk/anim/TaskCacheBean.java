/*
 * Holds one cached task record: a duration, a list of activity strings, a task id and a cuid.
 * fromJson and toJson convert it to and from a JSON string under the keys duration, activities,
 * taskId and cuid, so the two must keep the same keys.
 */
package com.drabevia.sdk.mduisdk.anim;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCacheBean {

    private long duration;
    private ArrayList<String> activities;
    private String taskId;
    private String cuid;

    /**
     * If the text is not a JSON object, the parse error is only printed and a bean with defaults
     * is returned: duration 0 and activities null. Missing keys give "" for the strings, 0 for the
     * duration and an empty list for activities. An array element that is not a string makes the
     * cast throw ClassCastException, which is not caught.
     */
    public static TaskCacheBean fromJson(String jsonStr) {
        TaskCacheBean taskCacheBean = new TaskCacheBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            taskCacheBean.setCuid(jsonObject.optString("cuid"));
            taskCacheBean.setTaskId(jsonObject.optString("taskId"));
            taskCacheBean.setDuration(jsonObject.optLong("duration"));
            ArrayList<String> activities = new ArrayList<>();
            JSONArray activityArray = jsonObject.optJSONArray("activities");
            if (activityArray != null) {
                for (int i = 0; i < activityArray.length(); i++) {
                    activities.add((String) activityArray.get(i));
                }
            }
            taskCacheBean.setActivities(activities);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskCacheBean;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * org.json's put with a null value removes the key, so a null taskId or cuid is left out of
     * the output and reads back as "" through fromJson.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("activities", new JSONArray(activities));
            jsonObject.put("taskId", taskId);
            jsonObject.put("cuid", cuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public ArrayList<String> getActivities() {
        return activities;
    }

    /**
     * Stores the caller's list itself, so later changes made by the caller show through in
     * getActivities and toJson.
     */
    public void setActivities(ArrayList<String> activity) {
        this.activities = activity;
    }

    @Override
    public String toString() {
        // cuid is left out of this text.
        return "TaskCacheBean{" +
                "duration=" + duration +
                ", activities=" + activities +
                ", taskId='" + taskId + '\'' +
                '}';
    }

    public String getTaskId() {
        return taskId;
    }
}
