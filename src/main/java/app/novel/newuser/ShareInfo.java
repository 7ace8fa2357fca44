/*
 * Share details for a task, filled from JSON or rebuilt from a Parcel by ShareInfoCreator.
 * writeToParcel and createFromParcel must handle the five strings in the same order.
 */
package app.novel.newuser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ShareInfo implements Parcelable {

    /**
     * Android finds this field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR
            = new ShareInfoCreator();
    public String windowPic;
    public String title;
    public String linkUrl;
    public String content;
    public String imageUrl;
    public ShareInfo() {
    }

    /**
     * Keys are read exactly as given, including the camel-case "imageUrl" and "linkUrl". Any
     * missing key yields "", and a null json throws a NullPointerException.
     */
    public static ShareInfo fromJson(JSONObject json) {
        ShareInfo info = new ShareInfo();
        info.windowPic = json.optString("window_pic");
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.imageUrl = json.optString("imageUrl");
        info.linkUrl = json.optString("linkUrl");
        return info;
    }

    /**
     * Each static setter assigns its field and returns the value it was given; ShareInfoCreator
     * uses them.
     */
    public static String setContent(ShareInfo info, String content) {
        info.content = content;
        return content;
    }

    public static String setWindowPic(ShareInfo info, String windowPic) {
        info.windowPic = windowPic;
        return windowPic;
    }

    public static String setTitle(ShareInfo info, String title) {
        info.title = title;
        return title;
    }

    public static String setLinkUrl(ShareInfo info, String linkUrl) {
        info.linkUrl = linkUrl;
        return linkUrl;
    }

    public static String setImageUrl(ShareInfo info, String imageUrl) {
        info.imageUrl = imageUrl;
        return imageUrl;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is windowPic, title, content, imageUrl, linkUrl, and createFromParcel reads
     * in the same order. Reordering either side swaps field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(windowPic);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
    }

}
