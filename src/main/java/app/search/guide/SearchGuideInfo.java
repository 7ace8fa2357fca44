package app.search.guide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.LogUtils2;

public class SearchGuideInfo {
  public boolean withCloseIcon = false;
  public boolean enableReportAbuse = false;
  public boolean deepReadingDisplayCountdown = false;
  public boolean returnToKeywordPage = false;
  public boolean disableUnfinishNotice = false;
  public String keyword = null;
  public String traceId;

  public ArrayList<String> guideTypes;

  public boolean enableJsInject = true;

  public int rewardNum;

  public ArrayList<String> searchMatchRegexps;

  public int targetTimes; // 当前搜索目标次数
  public int targetTimesTotal; // 总搜索目标次数

  public ArrayList<Double> slideDurations;

  public double getSlideDuration(int keywordIndex) {
    if (slideDurations != null && slideDurations.size() > 0) {
      return slideDurations.get(keywordIndex % slideDurations.size());
    }
    return 0d;
  }

  public boolean hasDeepReading() {
    return guideTypes != null && guideTypes.size() > 0 &&
        guideTypes.contains("deep_reading");
  }

  /**
   * Initializes a bean of search guide info based on the given serialized JSON string.
   *
   * @param js a JSON string.
   */
  public SearchGuideInfo(String js) {
    keyword = null;
    try {
      JSONObject rootObj = new JSONObject(js);
      if (LogUtils2.isDebugEnabled()) {
        LogUtils2.logDebug("AGS.SearchGuideUtil", "guide json =" + rootObj);
      }
      traceId = rootObj.optString("trace_id");
      rootObj.optString("billname");
      withCloseIcon = rootObj.optBoolean("with_close_icon", false);
      enableReportAbuse = rootObj.optBoolean("enable_report_abuse", false);
      deepReadingDisplayCountdown = rootObj.optBoolean("deep_reading_display_countdown", false);
      returnToKeywordPage = rootObj.optBoolean("return_to_keyword_page", false);
      if (rootObj.has("keyword")) {
        keyword = rootObj.optString("keyword");
      }

      JSONArray typeList = rootObj.optJSONArray("guide_types");
      guideTypes = new ArrayList<String>();
      if (typeList != null) {
        for (int i = 0; i < typeList.length(); i++) {
          guideTypes.add(typeList.getString(i));
        }
      }

      if (rootObj.has("enable_js_inject")) {
        enableJsInject = rootObj.optBoolean("enable_js_inject");
      }

      rootObj.optInt("result_stay_guide_duration");
      rootObj.optInt("slide_guide_duration");
      rootObj.optInt("finished_task");
      rootObj.optInt("task_limit");
      rootObj.optInt("task_per_reward");
      rewardNum = rootObj.optInt("reward_num");
      rootObj.optString("reward_num_display");
      rootObj.optString("task_detail");
      rootObj.optBoolean("with_simple_guide");
      rootObj.optString("simple_guide");
      disableUnfinishNotice = rootObj.optBoolean("disable_unfinish_notice", false);
      searchMatchRegexps = new ArrayList<String>();
      JSONArray searchMatchsObj = rootObj.optJSONArray("search_match_regexp");
      if (searchMatchsObj != null) {
        for (int i = 0; i < searchMatchsObj.length(); i++) {
          searchMatchRegexps.add(searchMatchsObj.getString(i));
        }
      }

      targetTimes = rootObj.getInt("target_times");
      targetTimesTotal = rootObj.getInt("target_times_total");

      // 滑动引导相关
      slideDurations = new ArrayList<Double>();
      JSONArray slideDurationsObj = rootObj.optJSONArray("slide_durations");
      if (slideDurationsObj != null) {
        for (int i = 0; i < slideDurationsObj.length(); i++) {
          slideDurations.add(slideDurationsObj.getDouble(i));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils2.logDebug("AGS.SearchGuideUtil", "catch a exception" + e.toString());
    }
  }
}
