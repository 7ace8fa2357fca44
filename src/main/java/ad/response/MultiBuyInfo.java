/*
 * Holds a batch purchase offer: a list of per-chapter ChapterBuyInfo entries, counts, the bean
 * cost and display texts. Each ChapterBuyInfo is built from one chapter's JSON. Its constructor
 * reads the scalar keys, then passes the "discount" text to parseDiscount and the "tag_info" text
 * to parseTagInfo, and each returns null on empty or invalid input. Errors are printed rather than
 * thrown, so a bad entry becomes a mostly default object.
 */
package ad.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiBuyInfo implements Serializable {
    /**
     * Nothing in this class fills the list.
     */
    public List<ChapterBuyInfo> chapters;//章节列表
    public int reminChapterCount;//剩余可批量购买章节数量
    public int maxPayChapterCount;//最大批量购买数量
    public String needPayText;//购买文案
    public String cashBackText;//返现文案
    public BannerInfo buyInfoSummary;
    public int chargeBeans;//所需书豆

    /**
     * Holds one chapter's line in the batch purchase; once its JSON parses, absent keys give 0 for
     * the ints and empty strings for the texts.
     */
    public static class ChapterBuyInfo implements Serializable {
        public String chapterTitle;//章节名称
        public int needPayChargeBeans;
        public int chapterInfo;
        public BannerInfo2 discount;
        public int affordable;
        public int shortOfBeans;
        public String saveMoneyText;
        public String buyBtnText;
        public NovelLinkInfo tagInfo;

        /**
         * Null or empty input, or text that is not a JSON object, leaves every field at its Java
         * default of null or 0.
         */
        public ChapterBuyInfo(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    chapterTitle = object.optString("chapter");
                    object.optInt("status");
                    object.optInt("bean_count");
                    object.optInt("need_pay_free_beans");
                    needPayChargeBeans = object.optInt("need_pay_charge_beans");
                    chapterInfo = object.optInt("chapter_info");
                    object.optInt("bd_pay_charge_beans");
                    discount = parseDiscount(object.optString("discount"));
                    affordable = object.optInt("affordable");
                    shortOfBeans = object.optInt("short_of_beans");
                    // tag_info is kept as raw text and parsed last; parseTagInfo catches its own
                    // errors, so a bad tag cannot undo the fields read before it.
                    String tagInfo = object.optString("tag_info");
                    saveMoneyText = object.optString("save_money_text");
                    buyBtnText = object.optString("buy_btn_text");

                    this.tagInfo = parseTagInfo(tagInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Repeats the discount parsing of BuyInfoParser and DownloadBuyInfo.ChapterBuyStatus; it
         * is final, so the constructor's call can never reach an override.
         */
        public final BannerInfo2 parseDiscount(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    BannerInfo2 bannerInfo2 = new BannerInfo2();
                    bannerInfo2.title = object.optString("title");
                    String details = object.optString("details");
                    if (!TextUtils.isEmpty(details)) {
                        try {
                            JSONArray array = new JSONArray(details);
                            if (array.length() > 0) {
                                // For example, a details array of four objects yields
                                // String[4][9], with columns in the order below (0 desc through 8
                                // tag_image_night). One non-object element makes getJSONObject
                                // throw, and then no table is stored.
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

                    // sum-up must be an embedded object; a string value is ignored, unlike details
                    // and saveall, which are parsed again from text.
                    JSONObject objectSumUp = object.optJSONObject("sum-up");
                    if (objectSumUp != null) {
                        ChapterInfo.SumUp sumUp = new ChapterInfo.SumUp();
                        sumUp.desc = objectSumUp.optString("desc");
                        sumUp.val = objectSumUp.optString("val");
                        bannerInfo2.sumUp = sumUp;
                    }

                    // A failure here skips only desc; the banner built so far is still returned.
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
         * Copies the five tag keys into NovelLinkInfo fields as assigned below, with an empty
         * string for each absent key; it returns null for empty or invalid text.
         */
        public final NovelLinkInfo parseTagInfo(String tagInfo) {
            if (!TextUtils.isEmpty(tagInfo)) {
                try {
                    JSONObject object = new JSONObject(tagInfo);
                    NovelLinkInfo info = new NovelLinkInfo();
                    info.url = object.optString("tag_text");
                    info.buttonText = object.optString("tag_image");
                    info.title = object.optString("tag_font_color");
                    info.imageUrl = object.optString("tag_font_color_night");
                    info.nightImageUrl = object.optString("tag_image_night");

                    return info;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
