package app.tts.model;

import android.net.Uri;

/**
 * Plain holder; no field is checked, and any may be null.
 */
public class AppInfo {
    public String downloadUrl;
    public String appUrl;
    public String packageName;
    public String versionName;
    public String title;
    public String description;
    public String iconUrl;
    public String category;
    public Uri uri;
    /** The app's own package, its second title and its extra report data (the ad banners set them). */
    public String appPackage;
    public String altTitle;
    public String extra;
    /** The apk's file name and the ad's document id (the video ads set them). */
    public String apkName;
    public String docId;
    /** Where the downloaded apk lies, and the value the download reports carry. */
    public String apkPath;
    public String reportArg;
}
