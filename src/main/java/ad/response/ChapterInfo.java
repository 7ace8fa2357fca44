/*
 * Holds one chapter reply for the reader: the chapter text, its CDN and preview locations,
 * purchase and auto-buy fields, and ad and reading settings. Most of these are public fields with
 * plain getters and setters. Several getters read a field under a second name, so reward,
 * contentSummary, note and evaShowTimes each answer two questions, and a write through either name
 * changes both. Two static parsers turn JSON strings into the nested holder types: parseBuyInfo
 * builds a BuyInfo with optional account and discount sections, and parseDiscount builds a
 * DiscountInfo. Both return null for empty or unparseable input and catch every JSONException
 * themselves.
 */
package ad.response;

import android.text.TextUtils;

import java.util.HashMap;

import app.novel.reader.common.json.JsonKeys;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterInfo {

    /**
     * Fields tagged with a key annotation name the reply key they correspond to; the untagged
     * fields are filled only through the setters or by direct assignment.
     */
    @JsonKeys.JsonKey("title")
    public String title;

    @JsonKeys.JsonKey("content")
    public String content;

    @JsonKeys.JsonKey("text_link")
    public ChapterLink textLink;

    public String chapterTitle;

    /**
     * Returned by both getNote and getMessage, so the chapter ad record's message changes whenever
     * setNote runs.
     */
    public String note;

    /**
     * Read by both getContentSummary and getBuyInfo; setContentSummary therefore also replaces the
     * buy_info text.
     */
    public String contentSummary;

    public String source;

    /**
     * Starts at -1 rather than 0, and getCacheExpireTime reads this same field widened to long, so
     * that getter reports -1 until setEvaShowTimes runs.
     */
    public int evaShowTimes = -1;

    public boolean evaShown;

    @JsonKeys.JsonKey("book_status")
    public int bookStatus = 0;

    public int affordable;

    // 是否是cdn，boolean 类型
    @JsonKeys.JsonKey("is_cdn")
    public boolean cdn = false;

    // cdn地址
    @JsonKeys.JsonKey("content_url")
    public String cdnUrl = "";

    public String authorName;

    public String bookUrl;

    @JsonKeys.JsonKey("preview_content_url")
    public String previewUrl;

    public String displayText;

    public String autoBuyText;

    public String iconUrl;

    @JsonKeys.JsonKey("status")
    public int status = 100;

    public int pageNumber;

    public FeedConfig buyHint;

    public String nextChapterUrl;

    public String monthlyCommand;

    public String chapterId;

    public int evaCompleteTimes;

    public String introduction;

    /**
     * Shared with getShowAutoBuySetting, so setReward also changes what that getter returns.
     */
    public int reward;

    public int wordCount;

    public String bookSaleAct;

    public String buttonIcon;

    public String coverImage;

    /** The chapter reply's ad and reading settings (ChapterContentTask fills them). */
    public String adSourceType;
    /**
     * Starts as the string "0" rather than null, so getEncrypt returns a non-null value unless
     * setEncrypt is given null.
     */
    public String encrypt = "0";
    public int freq;
    public int adFreq;
    public int autobuy;
    public String permissionSource;
    /**
     * Starts at -1, which getIntervalTime returns until setIntervalTime runs; 0 is a real setting
     * distinct from this default.
     */
    public int intervalTime = -1;
    public int fontLevel;

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setAdFreq(int adFreq) {
        this.adFreq = adFreq;
    }

    public void setAutobuy(int autobuy) {
        this.autobuy = autobuy;
    }

    public void setPermissionSource(String permissionSource) {
        this.permissionSource = permissionSource;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setFontLevel(int fontLevel) {
        this.fontLevel = fontLevel;
    }

    public int getFontLevel() {
        return fontLevel;
    }

    public ChapterInfo() {
    }

    /**
     * Sets only title, content and source; every other field keeps its declared default, for
     * example status 100 and evaShowTimes -1.
     */
    public ChapterInfo(String title, String content, String source) {
        this.title = title;
        this.content = content;
        this.source = source;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /** The reply's "show_autobuy_setting" (ChapterContentTask keeps it in reward). */
    public int getShowAutoBuySetting() {
        return reward;
    }

    /** The reply's "buy_info" (ChapterContentTask keeps it in contentSummary). */
    public String getBuyInfo() {
        return contentSummary;
    }

    /** The reply's "bonus_info". */
    public String bonusInfo;

    public String getBonusInfo() {
        return bonusInfo;
    }

    /** The reply's "expire_time" in seconds (ChapterContentTask keeps it in evaShowTimes). */
    public long getCacheExpireTime() {
        return evaShowTimes;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEvaShown() {
        return evaShown;
    }

    public void setEvaShown(boolean evaShown) {
        this.evaShown = evaShown;
    }

    public void setBookSaleAct(String bookSaleAct) {
        this.bookSaleAct = bookSaleAct;
    }

    public String getBookSaleAct() {
        return bookSaleAct;
    }

    public int getEvaCompleteTimes() {
        return evaCompleteTimes;
    }

    public void setEvaCompleteTimes(int evaCompleteTimes) {
        this.evaCompleteTimes = evaCompleteTimes;
    }

    public int getAffordable() {
        return affordable;
    }

    public void setAffordable(int affordable) {
        this.affordable = affordable;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setNextChapterUrl(String nextChapterUrl) {
        this.nextChapterUrl = nextChapterUrl;
    }

    public String getNextChapterUrl() {
        return nextChapterUrl;
    }

    public String getMonthlyCommand() {
        return monthlyCommand;
    }

    public void setMonthlyCommand(String monthlyCommand) {
        this.monthlyCommand = monthlyCommand;
    }

    public String getSource() {
        return source;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setBuyHint(FeedConfig buyHint) {
        this.buyHint = buyHint;
    }

    public FeedConfig getBuyHint() {
        return buyHint;
    }

    public void setEvaShowTimes(int evaShowTimes) {
        this.evaShowTimes = evaShowTimes;
    }

    public int getEvaShowTimes() {
        return evaShowTimes;
    }

    public String getDisplayText() {return displayText;}

    /** The chapter's note, carried as the message of its chapter ad record. */
    public String getMessage() {return note;}

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public ChapterLink getTextLink() {
        return textLink;
    }

    public void setTextLink(ChapterLink textLink) {
        this.textLink = textLink;
    }

    public String getAutoBuyText() {
        return autoBuyText;
    }

    public void setAutoBuyText(String autoBuyText) {
        this.autoBuyText = autoBuyText;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getContentSummary() {
        return contentSummary;
    }

    public void setContentSummary(String before) {
        this.contentSummary = before;
    }

    public boolean isCdn() {
        return cdn;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReservedCount(int reservedCount) {
    }

    public void setReservedIndex(int reservedIndex) {
    }

    public void setPreviewUrl(String url) {
        this.previewUrl = url;
    }

    public void setCdn(boolean isCDN) {
        this.cdn = isCDN;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /** How often this chapter was asked for again, and the load flag of its content; the server sets neither. */
    public int retryCount;
    public int loadFlag;

    public int getRetryCount() {
        return retryCount;
    }

    public int getLoadFlag() {
        return loadFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setReservedText(String text) {
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getButtonIcon() {return buttonIcon;}

    public void setButtonIcon(String buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    @Override
    public String toString() {
        // Content is cut to its first 20 characters, so a 25-character chapter prints only
        // characters 0 to 19, and a null content prints the word null instead of throwing.
        StringBuilder sb = new StringBuilder("ChapterInfo:[Title=").append(title).append(", Content=")
                .append(content == null ? "null" : ((content.length() > 20) ? content.substring(0, 20) : content))
                .append(", Source=").append(source).append(", isCDN=").append(cdn).append(", CDNUrl=")
                .append(cdnUrl).append("]");
        return sb.toString();
    }

    /**
     * Text link shown with a chapter: the display text, the Android target URL and separate day
     * and night picture URLs.
     */
    public static class ChapterLink {
        @JsonKeys.JsonKey("text")
        public String text;

        @JsonKeys.JsonKey("android_url")
        public String androidUrl;

        @JsonKeys.JsonKey("pic")
        public String picUrl;

        @JsonKeys.JsonKey("pic_night")
        public String picNightUrl;
    }

    /**
     * One summary row of a discount banner: a description and its value, both kept as strings.
     */
    public static class SumUp {
        public String desc;
        public String val;
    }

    public static class ChapterDesc {
        public String desc;
    }

    /**
     * details maps each entry's position string to its val string and stays null when the reply
     * has no entries.
     */
    public static class AccountInfo {
        public String title;
        public HashMap<String, String> details;
        public String hint;
    }

    /**
     * Purchase data built by parseBuyInfo. evaShowTimes, evaCompleteTimes and reward stay raw
     * strings here even though ChapterInfo holds the matching fields as ints, so callers convert
     * them.
     */
    public static final class BuyInfo {
        public String buyType;
        public int costBeans;
        public int needPayBeans;
        public int affordable;
        public String autoBuyText;
        public String reward;
        public String cashbackIconDoc;
        public String evaShowTimes;
        public String evaCompleteTimes;
        public String bookSaleAct;
        public BannerInfo2 discount;
        public String bottomData;
        public String needPayText;
        public AccountInfo account;
    }

    /**
     * Filled only by parseDiscount; it is a separate type from the BannerInfo2 that parseBuyInfo
     * stores in BuyInfo.discount.
     */
    public static final class DiscountInfo {
        public boolean is7DaysFree;
        public String title;
        public String desc;
        public String imgUrl;
        public String buttonDoc;
    }

    /**
     * Parses the buy-info JSON object string into a BuyInfo, then adds the optional account and
     * discount sections. Each section arrives as a nested JSON string and is parsed in its own
     * step.
     */
    public static BuyInfo parseBuyInfo(String data) {
        // Null and empty input both return null before any JSON parsing is attempted.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Malformed top-level JSON throws here and lands in the outer catch, so the method
            // returns null.
            JSONObject object = new JSONObject(data);
            BuyInfo info = new BuyInfo();
             // optString yields an empty string and optInt yields 0 for a missing key, so absent
             // fields never leave nulls in info.
             info.buyType = object.optString("buy_type");
             info.costBeans = object.optInt("cost_beans");
             info.needPayBeans = object.optInt("need_pay_beans");
             info.affordable = object.optInt("affordable");
                            object.optInt("short_of_beans");
                            object.optInt("in_ad");
                            object.optInt("still_read_in_ad");
                            object.optInt("in_monthly");
               object.optString("monthly_command");
             info.autoBuyText = object.optString("autobuy_text");
                            object.optString("icon");
                            object.optString("button_icon");
                            object.optInt("show_eva");
             info.evaShowTimes = object.optString("eva_show_times");
             info.evaCompleteTimes = object.optString("eva_complete_times");
             info.reward = object.optString("reward");
                            object.optString("cashback_icon");
                            object.optString("cashback_button_doc");
             info.cashbackIconDoc = object.optString("cashback_icon_doc");
             info.bookSaleAct = object.optString("book_sale_act");
             info.bottomData = object.optString("bottom_data");
             info.needPayText = object.optString("need_pay_text");

            String activity = object.optString("activity");
            if (!TextUtils.isEmpty(activity)) {
                try {
                    JSONObject objectAc = new JSONObject(activity);
                                    objectAc.optString("type");
                                    objectAc.optString("text");
                                    objectAc.optString("banner_day");
                                    objectAc.optString("banner_night");
                                    objectAc.optString("command");
                                    objectAc.optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When account is non-empty but is not a JSON object, the constructor below throws to
            // the outer catch. The whole method then returns null and loses the fields already
            // read above.
            String account = object.optString("account");
            if (!TextUtils.isEmpty(account)) {
                JSONObject objectAc = new JSONObject(account);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.title = objectAc.optString("title");
                // The details string must hold a JSON array of objects; if it is unparseable, the
                // inner catch leaves accountInfo.details null, but the title and hint are still
                // kept.
                String accountDetails = objectAc.optString("details");
                if (!TextUtils.isEmpty(accountDetails)) {
                    try {
                        JSONArray details = new JSONArray(accountDetails);
                        // An empty array leaves details null rather than an empty map.
                        if (details.length() > 0) {
                            HashMap<String, String> map = new HashMap<>();
                            for (int i = 0; i < details.length(); i++) {
                                JSONObject jsonObject = details.getJSONObject(i);
                                if (jsonObject != null) {
                                    // Entries are keyed by position, so a repeated position keeps
                                    // the later val. For example, positions a→1 then a→2 leave a
                                    // mapped to 2, and a missing position becomes the empty-string
                                    // key.
                                    map.put(jsonObject.optString("position"), jsonObject.optString("val"));
                                }
                            }
                            accountInfo.details = map;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The hint is read after details, so a failed details array does not stop it from
                // being set.
                accountInfo.hint = objectAc.optString("hint");
                info.account = accountInfo;
            }

            // Same rule as account: a non-empty discount that is not a JSON object throws to the
            // outer catch and makes the whole result null.
            String discount = object.optString("discount");

            if (!TextUtils.isEmpty(discount)) {
                JSONObject objectAc = new JSONObject(discount);
                BannerInfo2 bannerInfo = new BannerInfo2();
                bannerInfo.title = objectAc.optString("title");
                String accountDetails = objectAc.optString("details");
                if (!TextUtils.isEmpty(accountDetails)) {
                    try {
                        JSONArray details = new JSONArray(accountDetails);
                        // An empty array leaves bannerInfo.contents null.
                        if (details.length() > 0) {
                            // Builds one row per entry with nine fixed columns. For example, three
                            // entries give a 3×9 table: column 0 holds desc, 1 val, 2 doc1, 3
                            // doc2, 4 tag_font_color, 5 tag_text, 6 tag_image, 7
                            // tag_font_color_night and 8 tag_image_night. Missing keys become
                            // empty strings.
                            String[][] map = new String[details.length()][9];
                            for (int i = 0; i < details.length(); i++) {
                                // getJSONObject throws if an entry is not an object. That abandons
                                // the whole table through the catch below and leaves
                                // bannerInfo.contents null.
                                JSONObject jsonObject = details.getJSONObject(i);
                                if (jsonObject != null) {
                                                        map[i][0] = jsonObject.optString("desc");
                                                        map[i][1] = jsonObject.optString("val");
                                                        map[i][2] = jsonObject.optString("doc1");
                                                        map[i][3] = jsonObject.optString("doc2");
                                                        map[i][4] = jsonObject.optString("tag_font_color");
                                                        map[i][5] = jsonObject.optString("tag_text");
                                                        map[i][6] = jsonObject.optString("tag_image");
                                                        map[i][7] = jsonObject.optString("tag_font_color_night");
                                                        map[i][8] = jsonObject.optString("tag_image_night");
                                }
                            }
                            bannerInfo.contents = map;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The key is spelled with a hyphen; a malformed value only leaves sumUp null and
                // does not affect the table or saveall.
                String sumUp = objectAc.optString("sum-up");
                if (!TextUtils.isEmpty(sumUp)) {
                    try {
                        JSONObject objectSu = new JSONObject(sumUp);
                        SumUp sumUp1 = new SumUp();
                        sumUp1.desc = objectSu.optString("desc");
                        sumUp1.val = objectSu.optString("val");
                        bannerInfo.sumUp = sumUp1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The saveall object supplies only its desc, stored as a ChapterDesc in
                // bannerInfo.desc; a parse failure here is caught locally.
                String saveAll = objectAc.optString("saveall");
                if (!TextUtils.isEmpty(saveAll)) {
                    try {
                        JSONObject objectSu = new JSONObject(saveAll);
                        ChapterDesc chapterDesc = new ChapterDesc();
                        chapterDesc.desc = objectSu.optString("desc");
                        bannerInfo.desc = chapterDesc;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The discount is attached only after all three sub-parts have been attempted, so
                // a failed sub-part leaves a partly filled banner rather than none.
                info.discount = bannerInfo;
            }
            // Reached only when the top level and any account or discount objects parsed; the
            // failures caught inside the nested sections still return info.
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses one flat JSON object string into a DiscountInfo; empty or malformed input returns
     * null.
     */
    public static DiscountInfo parseDiscount(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(data);
            DiscountInfo discountInfo = new DiscountInfo();
            // optBoolean gives false when the key is missing or is not a boolean, and the string
            // fields below default to empty strings.
            discountInfo.is7DaysFree = object.optBoolean("is_7days_free");
            discountInfo.title = object.optString("title");
            discountInfo.imgUrl = object.optString("img_url");
            discountInfo.desc = object.optString("desc");
            discountInfo.buttonDoc = object.optString("button_doc");
            return discountInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
