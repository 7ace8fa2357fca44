package lib.shared.core.ui.ad.banner.model;

/**
 * A finished app download the bottom banner reminds the reader to install (the "append download"
 * ad): the app's name, file url, package, icon and title, its extra report data and its position.
 */
public class AppendDownloadAdConfig {
    public String title;
    public String downloadUrl;
    public String appPackage;
    public String altTitle;
    public String iconUrl;
    public String packageName;
    public String extra;
    public int position;
}
