/*
 * Builds a catalog configuration from one of two sources. parseFile reads a local text file whose
 * first line holds semicolon-separated header fields and whose later lines each hold one catalog
 * entry. parseJson reads a JSON reply whose "items" array becomes the entry list and whose other
 * keys fill flags and URLs. Both fill a new instance through the setters below, and getPlayMode
 * later reads the stored entries, slug and docPath to pick a mode.
 */
package ad.response;

import android.text.TextUtils;

import app.ad.inner.components.sailor.extension.SailorExtensionComponent;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.reader.NovelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed数据配置类
 */
public class FeedConfig extends SailorExtensionComponent {

    /**
     * Catalog entries: parseFile stores a LinkedList and parseJson an ArrayList; this stays null
     * if parseFile fails before its list is stored.
     */
    @app.novel.reader.common.json.JsonKeys.JsonKey(value = "items")
    public List<CatalogItem> catalogItems;
    public String title;
    public String slug;
    public String name;
    public String cardData;
    public boolean optimize = false;

    /**
     * Defaults to "1"; parseJson also falls back to "1" when its "free" key is missing, while
     * parseFile overwrites it with header field 5.
     */
    @app.novel.reader.common.json.JsonKeys.JsonKey(value = "free")
    public String free = "1";

    public String offlineUrl;//离线数据源地址
    public String coverImage;

    public String cpSrc;
    /**
     * Starts empty rather than null because getPlayMode passes it straight to
     * NovelUtils.hasSwitchAccount.
     */
    public String docPath = "";
    public String sourceUrl;
    public int status;
    public String updateTime = "";
    /**
     * parseJson sets this only when "isUpdateAll" equals exactly 1, so a value of 2 still gives
     * false.
     */
    public boolean updateAll = false;//是否全部更新


    /**
     * Returns null for a null file or empty content; otherwise returns an instance even for
     * malformed lines, keeping whatever was set before an exception, which is only printed.
     */
    public static FeedConfig parseFile(File file) {
        if (file == null) {
            return null;
        }
        FeedConfig feedConfig = new FeedConfig();
        try {
            //读取文件内容
            String fileStr = NovelUtils.readFileAsString(file);
            String nextLine = System.getProperty("line.separator");
            // Splitting an empty string yields one empty element, so the empty check after it
            // still sees fileStr and returns null without indexing past the array.
            String[] fullText = fileStr.split(nextLine);
            if (TextUtils.isEmpty(fileStr)) {
                return null;
            }
            //处理第一行
            if (!TextUtils.isEmpty(fullText[0])) {
                // The header needs at least eight fields: slug, title, status, name, optimize,
                // free, docPath, updateTime; with fewer it is skipped but entries are still read.
                // String.split drops trailing empty fields, so "a;b;c;d;e;f;g;" gives seven fields
                // and the whole header is ignored.
                String[] eles = fullText[0].split(";");
                if (eles.length >= 8) {
                    feedConfig.setSlug(eles[0]);
                    feedConfig.setTitle(eles[1]);
                    // Status and optimize share one try: a non-numeric status throws before
                    // optimize is set, leaving it false; Boolean.parseBoolean itself never throws
                    // and is true only for "true" in any case.
                    try {
                        feedConfig.setStatus(Integer.parseInt(eles[2]));
                        feedConfig.setOptimize(Boolean.parseBoolean(eles[4]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    feedConfig.setName(eles[3]);
                    feedConfig.setFree(eles[5]);
                    feedConfig.setDocPath(eles[6]);
                    feedConfig.setUpdateTime(eles[7]);
                }
            }
            //第一行以后每行为一个目录项
            List<CatalogItem> catalogItems = new LinkedList<>();
            // Each later line is
            // cid;title;start;end;free;updateTime;purchase;encrypt;url;extra;publicStatus;publicStatusValue,
            // and lines with fewer than twelve fields, blank ones included, are skipped.
            for (int i = 1; i < fullText.length; i++) {
                String[] sigItem = fullText[i].split(";");
                if (sigItem.length >= 12) {
                    CatalogItem catalogItem = new CatalogItem();
                    catalogItem.setCid(sigItem[0]);
                    catalogItem.setTitle(sigItem[1]);
                    // Numeric fields are set in order and the first failure stops the rest: a bad
                    // end offset leaves updateTime, purchase and both public-status values at
                    // their defaults, yet the entry is still added with its text fields.
                    try {
                        catalogItem.setContentOffsetStart(Integer.parseInt(sigItem[2]));
                        catalogItem.setContentOffsetEnd(Integer.parseInt(sigItem[3]));
                        catalogItem.setUpdateTime(NovelUtils.parseTimestamp(sigItem[5]));
                        catalogItem.setPurchase(Integer.parseInt(sigItem[6]));
                        catalogItem.setPublicStatus(Integer.parseInt(sigItem[10]));
                        catalogItem.setPublicStatusValue(Integer.parseInt(sigItem[11]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catalogItem.setFree(sigItem[4]);
                    catalogItem.setEncrypt(sigItem[7]);
                    catalogItem.setUrl(sigItem[8]);
                    catalogItem.setExtra(sigItem[9]);
                    catalogItems.add(catalogItem);
                }
            }
            feedConfig.setCatalogItems(catalogItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedConfig;
    }

    /**
     * Returns null for a null object or when "items" is missing or not an array, since
     * getJSONArray then throws a JSONException that is caught here; a non-empty array gives a full
     * instance and an empty one a minimal instance.
     */
    public static FeedConfig parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        FeedConfig feedConfig = null;
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            if (jsonArray != null && jsonArray.length() > 0) {
                int size = jsonArray.length();
                List<CatalogItem> catalogItems = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject one = jsonArray.optJSONObject(i);
                    CatalogItem catalogItem = CatalogItem.fromJson(one);
                    // Entries for which CatalogItem.fromJson returns null are dropped, so the list
                    // can be shorter than the array.
                    if (catalogItem != null) {
                        catalogItems.add(catalogItem);
                    }
                }
                feedConfig = new FeedConfig();
                feedConfig.setCatalogItems(catalogItems);
                // Any non-zero "isOptimize" counts as true; a missing key reads as 0 and gives
                // false.
                feedConfig.setOptimize(jsonObject.optInt("isOptimize") != 0);
                feedConfig.setOfflineUrl(jsonObject.optString("offlineurl"));
                feedConfig.setCpSrc(jsonObject.optString("cpsrc"));
                feedConfig.setCardData(jsonObject.optString("cardData"));
                feedConfig.setCoverImage(jsonObject.optString("coverImage"));
                // "isMatch" defaults to 1, so only an explicit 0 makes match false.
                feedConfig.setMatch(jsonObject.optInt("isMatch", 1) != 0);
                feedConfig.setCid(jsonObject.optString("cid"));
                feedConfig.setRange(jsonObject.optInt("range", 0));
                feedConfig.setUpdateTime(jsonObject.optString("updateTime"));
                feedConfig.setUpdateAll(jsonObject.optInt("isUpdateAll", 0) == 1);
            } else if (jsonArray != null && jsonArray.length() == 0) {
                // For an empty array only match, updateAll and an empty list are set; the URLs,
                // cover image and cpSrc stay null.
                feedConfig = new FeedConfig();//此处代表空数组
                feedConfig.setMatch(jsonObject.optInt("isMatch", 1) != 0);
                feedConfig.setUpdateAll(jsonObject.optInt("isUpdateAll", 0) == 1);
                feedConfig.setCatalogItems(new ArrayList<CatalogItem>());
            }
            // Free and status code are applied in both branches, but never when items failed to
            // parse and feedConfig is still null.
            if (feedConfig != null) {
                feedConfig.setFree(jsonObject.optString("free", "1"));
                feedConfig.setStatusCode(jsonObject.optInt("status_code", 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedConfig;
    }

    public String getFree() {
        return free;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStatusCode(int code) {
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getName() {
        return name;
    }

    public void setCid(String jsonString) {
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    /** Whether the catalog matches the book the reader asked for (the reply's "match"). */
    public boolean match;

    public void setMatch(boolean aBoolean) {
        this.match = aBoolean;
    }

    public boolean getMatch() {
        return match;
    }

    public void setRange(int optInt) {
    }

    public String getSlug() {
        return slug;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public boolean isUpdateAll() {
        return updateAll;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatalogItems(List<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }

    /**
     * Returns 2 only when the list is non-empty, hasSwitchAccount passes, and either the first
     * entry is null, its public status is not 2, or the slug parsed as a timestamp has expired;
     * otherwise 0. For example, a first entry with public status 2 and an unexpired slug gives 0
     * whatever the account check would say, and because of short-circuiting that check is then
     * never called.
     */
    public int getPlayMode() {
        int[] status = {0, 2};
        if (null != catalogItems && catalogItems.size() > 0) {
            CatalogItem itemCheck = catalogItems.get(0);
            // Evaluated for every non-empty list, even when the first entry alone already decides
            // the left side of the condition.
            boolean isAuth = NovelUtils.isExpired(NovelUtils.parseTimestamp(slug));
            if ((null == itemCheck || itemCheck.getPublicStatus() != 2 || isAuth)
                    && NovelUtils.hasSwitchAccount(docPath, UbcUtils.getContext())) {
                return status[1];
            }
        }
        return status[0];
    }

    public List<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public String getCardData() {
        return cardData;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOptimize() {
        return optimize;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }
}
