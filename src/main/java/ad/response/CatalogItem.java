/*
 * Holds one entry of a book's chapter catalog, built either by fromJson from a JSON object or
 * field by field through the public fields and setters, which also carry the links and text of a
 * chapter taken from a web page. fromJson needs ctsrc and title and gives a default for every
 * other key it reads. isFree and toString only read stored fields, and no field is derived from
 * another.
 */
package ad.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.provider.util.StringUtils2;

public class CatalogItem {
    /**
     * The JsonKey annotations on source, title, cid and publicStatusValue name the same keys that
     * fromJson reads by hand for those fields.
     */
    @app.novel.reader.common.json.JsonKeys.JsonKey("ctsrc")
    public String source;

    @app.novel.reader.common.json.JsonKeys.JsonKey("title")
    public String title;

    /**
     * 章节id
     */
    @app.novel.reader.common.json.JsonKeys.JsonKey("cid")
    public String cid;

    /**
     * 是否免费
     */
    public String free = "1";

    /**
     * 更新时间
     */
    public long updateTime = 0;

    /**
     * Both offsets default to 0, and fromJson reads them from keys of the same names, with 0 when
     * a key is absent.
     */
    public int contentOffsetStart;
    public int contentOffsetEnd;

    @app.novel.reader.common.json.JsonKeys.JsonKey("public_status")
    public int publicStatusValue;

    /**
     * Separate from publicStatusValue: fromJson never sets it, so after parsing it stays 0 until
     * setPublicStatus is called.
     */
    public int publicStatus;

    public String extra;

    public int purchase = 0;

    public String dataPath;

    public String encrypt = "0";

    public String cacheDir;

    public String url;

    public String remark;

    public String subtitle;

    /** A web site's chapter (read from its page): the neighbouring and catalog pages, its text. */
    public String nextUrl;
    public String prevUrl;
    public String menuUrl;
    public String content;
    public String imageUrl;

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CatalogItem(){
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Sets only source and title, so the other fields keep their declared defaults: free is "1",
     * encrypt is "0" and the numeric fields are 0.
     */
    public CatalogItem(String source, String title){
        this.source = source;
        this.title = title;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Only the exact string "1" counts as free, so "0", "true" or null give false. A freshly built
     * item gives true because free starts as "1".
     */
    public boolean isFree(){
        return "1".equals(free);
    }

    public int getContentOffsetStart() {
        return contentOffsetStart;
    }

    public void setContentOffsetStart(int contentOffsetStart) {
        this.contentOffsetStart = contentOffsetStart;
    }

    public int getContentOffsetEnd() {
        return contentOffsetEnd;
    }

    public void setContentOffsetEnd(int contentOffsetEnd) {
        this.contentOffsetEnd = contentOffsetEnd;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getFree() {
        return free;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPublicStatusValue() {
        return publicStatusValue;
    }

    public void setPublicStatusValue(int publicStatusValue) {
        this.publicStatusValue = publicStatusValue;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds CatalogItem:[ChapterTitle=<title>, Source=<source>, Cid= and hands the cid and
        // closing bracket to StringUtils2.appendPair, whose result is returned. A null title or
        // source prints as null through StringBuilder.append.
        final StringBuilder stringBuilder = StringUtils2.newBuilder(
            "CatalogItem:[ChapterTitle=");
        stringBuilder.append(title);
        stringBuilder.append(", Source=");
        stringBuilder.append(source);
        stringBuilder.append(", Cid=");

        return StringUtils2.appendPair(stringBuilder, cid, "]");
    }

    /**
     * Returns null for a null object. ctsrc and title are read with getString, which throws
     * JSONException when either key is missing. The catch then prints the trace and returns the
     * item, which is still null, so callers get null rather than a half-built entry. Every other
     * key is read with an opt call and a default, so a missing one never fails the parse.
     */
    public static CatalogItem fromJson(JSONObject catalogJson) {
        if (catalogJson == null) {
            return null;
        }
        CatalogItem catalogItem = null;
        try {
            catalogItem = new CatalogItem(
                catalogJson.getString("ctsrc"),
                catalogJson.getString("title"));
            // cid, datapath and url use a null fallback, so an absent key leaves that field null
            // rather than empty.
            catalogItem.setCid(catalogJson.optString("cid", null));
            catalogItem.setContentOffsetStart(
                catalogJson.optInt("contentOffsetStart", 0));
            catalogItem.setContentOffsetEnd(
                catalogJson.optInt("contentOffsetEnd", 0));
            // Example: {"ctsrc":"s","title":"t"} yields free "1", encrypt "0", both offsets 0,
            // update time 0 and purchase 0, so isFree returns true.
            catalogItem.setFree(catalogJson.optString("free", "1"));
            catalogItem.setPublicStatusValue(catalogJson.optInt("public_status", 0));
            catalogItem.setEncrypt(catalogJson.optString("encrypt", "0"));
            catalogItem.setUpdateTime(catalogJson.optLong("update_time", 0));
            catalogItem.setPurchase(catalogJson.optInt("purchase", 0));
            catalogItem.setDataPath(catalogJson.optString("datapath", null));
            catalogItem.setUrl(catalogJson.optString("url", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return catalogItem;
    }
}
