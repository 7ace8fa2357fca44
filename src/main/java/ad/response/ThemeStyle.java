/*
 * Reads a reading theme's day and night pictures, its title and content text, and their day, night
 * and background colors from JSON into plain string fields.
 */
package ad.response;

import org.json.JSONObject;

public class ThemeStyle {

    public String dayPic;
    public String nightPic;
    public String title;
    public String titleDayColor;
    public String titleNightColor;
    public String content;
    public String contentDayColor;
    public String contentNightColor;
    public String backDayColor;
    public String backNightColor;

    /**
     * Returns null only for a null object. optString without a fallback gives an empty string for
     * a missing key, so absent fields end up empty rather than null, and colors are kept as
     * unparsed text.
     */
    public static ThemeStyle fromJson(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        ThemeStyle bean = new ThemeStyle();
        bean.dayPic = jsonObject.optString("day_pic");
        bean.nightPic = jsonObject.optString("night_pic");
        bean.title = jsonObject.optString("title");
        bean.titleDayColor = jsonObject.optString("title_day_color");
        bean.titleNightColor = jsonObject.optString("title_night_color");
        bean.content = jsonObject.optString("content");
        bean.contentDayColor = jsonObject.optString("content_day_color");
        bean.contentNightColor = jsonObject.optString("content_night_color");
        bean.backDayColor = jsonObject.optString("back_day_color");
        bean.backNightColor = jsonObject.optString("back_night_color");
        return bean;
    }
}
