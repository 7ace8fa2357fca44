/*
 * Converts JSON text from a purchase response into the banner and tag objects used when buying
 * chapters in a batch. Both static parsers take raw JSON text and read keys with the lenient opt
 * accessors, so a missing key becomes an empty string. They return null when the input is empty or
 * is not a JSON object. Nothing in this class fills the public count, bean and text fields, so
 * callers assign them directly.
 */
package ad.response;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyInfoParser implements Serializable {
    public int reminChapterCount;//剩余可批量购买章节数量
    public int maxPayChapterCount;//最大批量购买数量
    public int beanBalance;
    public int chargeBeans;
    public String needPayText;//购买文案
    public String cashBackText;//返现文案

    public BannerInfo2 discount;
    public PaymentInfo tagInfo;


    /**
     * Builds a BannerInfo2 from the discount JSON: a title, a table of detail rows, an optional
     * sum-up and an optional save-all description. Each nested part has its own try block, so a
     * malformed details or saveall value leaves only that part unset and the rest is still
     * returned.
     */
    public static BannerInfo2 parseDiscount(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                BannerInfo2 bannerInfo2 = new BannerInfo2();
                bannerInfo2.title = object.optString("title");
                // optString returns the nested value's JSON text whether the server sent a real
                // array or a string holding one, so both forms parse below.
                String details = object.optString("details");
                if (!TextUtils.isEmpty(details)) {
                    try {
                        JSONArray array = new JSONArray(details);
                        if (array.length() > 0) {
                            // Makes one row per element with nine fixed columns in the order
                            // filled below; for example, three detail objects give a 3x9 table
                            // whose row 2, column 5 holds the third object's tag_text. If any
                            // element is not an object, getJSONObject throws and the whole table
                            // is dropped.
                            String[][] detailList = new String[array.length()][9];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                if (obj != null) {
                                    detailList[i][0] = obj.optString("desc");
                                    detailList[i][1] = obj.optString("val");
                                    detailList[i][2] = obj.optString("doc1");
                                    detailList[i][3] = obj.optString("doc2");
                                    detailList[i][4] = obj.optString("tag_font_color");
                                    detailList[i][5] = obj.optString("tag_text");
                                    detailList[i][6] = obj.optString("tag_image");
                                    detailList[i][7] = obj.optString("tag_font_color_night");
                                    detailList[i][8] = obj.optString("tag_image_night");
                                }
                            }
                            bannerInfo2.contents = detailList;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // sum-up is read only as an embedded object; a string value gives null and is
                // skipped.
                JSONObject objectSumUp = object.optJSONObject("sum-up");
                if (objectSumUp != null) {
                    ChapterInfo.SumUp sumUp = new ChapterInfo.SumUp();
                    sumUp.desc = objectSumUp.optString("desc");
                    sumUp.val = objectSumUp.optString("val");
                    bannerInfo2.sumUp = sumUp;
                }

                String saveAll = object.optString("saveall");
                if (!TextUtils.isEmpty(saveAll)) {
                    try {
                        JSONObject saveAllObject = new JSONObject(saveAll);
                        ChapterInfo.ChapterDesc saveAllInfo = new ChapterInfo.ChapterDesc();
                        saveAllInfo.desc = saveAllObject.optString("desc");
                        bannerInfo2.desc = saveAllInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return bannerInfo2;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Copies the five tag keys into PaymentInfo fields as assigned below, with an empty string for
     * each absent key; invalid JSON gives null.
     */
    public static PaymentInfo parseTagInfo(String tagInfo) {
        if (!TextUtils.isEmpty(tagInfo)) {
            try {
                JSONObject object = new JSONObject(tagInfo);
                PaymentInfo info = new PaymentInfo();
                info.status = object.optString("tag_text");
                info.orderId = object.optString("tag_font_color");
                info.source = object.optString("tag_font_color_night");
                info.image = object.optString("tag_image");
                info.imageUrl = object.optString("tag_image_night");

                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
