/*
 * Carries a download purchase summary: batch counts, bean amounts and texts, plus one
 * ChapterBuyStatus parsed from JSON. The ChapterBuyStatus constructor reads integer fields from
 * the response and passes the "discount" value to its own parseDiscount. That method builds a
 * BannerInfo2 the same way BuyInfoParser.parseDiscount does. Parse failures are printed and leave
 * default values, so callers get a partly filled object rather than an exception.
 */
package ad.response;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBuyInfo implements Serializable {
    public ChapterBuyStatus chapterDetail;
    public int reminChapterCount;//剩余可批量购买章节数量
    public int maxPayChapterCount;//最大批量购买数量
    public int beanBalance;
    public int chargeBeans;
    public String needPayText;//购买文案
    public String cashBackText;//返现文案

    /**
     * The debug text uses the label MutiDownloadBuyInfo and m-prefixed names that differ from the
     * field names, so search logs by these labels.
     */
    @Override
    public String toString() {
        return "MutiDownloadBuyInfo{"
                + "mChapterDetail=" + chapterDetail
                + ", mReminChapterCount=" + reminChapterCount
                + ", mMaxPayChapterCount=" + maxPayChapterCount
                + ", mBeanBalance=" + beanBalance
                + ", mChargeBeans=" + chargeBeans
                + ", mNeedPayText='" + needPayText + '\'' + ", mCashBackText='"
                + cashBackText + '\''
                + '}';
    }


    /**
     * Holds one chapter's purchase state read from a single JSON object; each int is 0 when its
     * key is absent or not numeric, because only optInt reads it.
     */
    public static class ChapterBuyStatus implements Serializable {
        public int status;
        public int beanCount;
        public int needPayFreeBeans;
        public int needPayChargeBeans;
        public int chapterInfo;
        public int bdPayChargeBeans;
        public BannerInfo2 discount;
        public int affordable;
        public int shortOfBeans;
        /** Whether the VIP offer comes checked with the purchase. */
        public boolean present;

        /**
         * An empty or null string, or text that is not a JSON object, leaves every field at its
         * Java default. Only the JSONObject constructor can throw, so once the object parses,
         * every field below is assigned.
         */
        public ChapterBuyStatus(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    status = object.optInt("status");
                    beanCount = object.optInt("bean_count");
                    needPayFreeBeans = object.optInt("need_pay_free_beans");
                    needPayChargeBeans = object.optInt("need_pay_charge_beans");
                    chapterInfo = object.optInt("chapter_info");
                    bdPayChargeBeans = object.optInt("bd_pay_charge_beans");
                    // discount is null when the key is missing or its value is not a JSON object;
                    // for example a numeric 5 becomes the text "5", which fails to parse.
                    discount = parseDiscount(object.optString("discount"));
                    affordable = object.optInt("affordable");
                    shortOfBeans = object.optInt("short_of_beans");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Uses the same parse as the static BuyInfoParser.parseDiscount; it is final, so a
         * subclass cannot change what the constructor calls.
         */
        public final BannerInfo2 parseDiscount(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    BannerInfo2 bannerInfo2 = new BannerInfo2();
                    bannerInfo2.title = object.optString("title");
                    // Re-parsing the text lets details arrive either as an embedded array or as a
                    // string containing one.
                    String details = object.optString("details");
                    if (!TextUtils.isEmpty(details)) {
                        try {
                            JSONArray array = new JSONArray(details);
                            if (array.length() > 0) {
                                // Makes nine columns per row in the order filled below; for
                                // example, two details give String[2][9], with row 0, column 1
                                // holding the first "val". An empty array leaves contents unset,
                                // and a non-object element discards the whole table.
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

                    // Only an embedded object counts here; unlike details and saveall, a sum-up
                    // sent as a string is skipped.
                    JSONObject objectSumUp = object.optJSONObject("sum-up");
                    if (objectSumUp != null) {
                        ChapterInfo.SumUp sumUp = new ChapterInfo.SumUp();
                        sumUp.desc = objectSumUp.optString("desc");
                        sumUp.val = objectSumUp.optString("val");
                        bannerInfo2.sumUp = sumUp;
                    }

                    // A bad saveall value is logged and leaves only desc unset; title, contents
                    // and sum-up are still returned.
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
         * The debug label differs from the class name and the field names, and present is not
         * printed.
         */
        @Override
        public String toString() {
            return "MutibuyChapterDetail{" + "status=" + status + ", mBeanCount=" + beanCount + ", mNeedPayFreeBeans="
                    + needPayFreeBeans + ", mNeedPayChargeBeans=" + needPayChargeBeans + ", mChapterInfo="
                    + chapterInfo + ", mBdPayChargeBeans=" + bdPayChargeBeans + ", mDiscountInfo=" + discount
                    + ", mAffordable=" + affordable + ", mShortBeans=" + shortOfBeans + '}';
        }
    }

}
