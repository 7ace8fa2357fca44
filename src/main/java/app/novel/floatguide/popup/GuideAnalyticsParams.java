/*
 * Mutable holder for nine string analytics fields of the float guide. Setters fill it, and
 * writeToParcel flattens it into a Parcel so it can pass between Android components. A separate
 * creator object rebuilds it on the other side.
 */
package app.novel.floatguide.popup;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideAnalyticsParams implements Parcelable {
    public String source;
    public String appId;
    public String pageId;

    public String status;
    public String sourceTag;
    public String label;
    public String iconUrl;
    public String action;
    public String extra;

    public GuideAnalyticsParams() {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, so the creator must
     * read the strings in the order writeToParcel writes them.
     */
    public static final Creator<GuideAnalyticsParams> CREATOR = new GuideAnalyticsParamsCreator();

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is source, appId, pageId, status, sourceTag, label, iconUrl, action,
        // extra. Adding or reordering a field needs the same change on the reading side. Null
        // fields are written as null strings.
        dest.writeString(source);
        dest.writeString(appId);
        dest.writeString(pageId);
        dest.writeString(status);
        dest.writeString(sourceTag);
        dest.writeString(label);
        dest.writeString(iconUrl);
        dest.writeString(action);
        dest.writeString(extra);
    }
}
