package lib.shared.core.ui.ad.banner.model;

import app.data.model.MediaItemBase;

/**
 * A finished app download the bottom banner reminds the reader to install (the "append download"
 * ad; AdViewFactory.readAppendDownloadAdConfig hands it out as a MediaItemBase): the app's name
 * (title), file url, package, icon and second title, its extra report data and its position.
 */
public class AppendDownloadAdConfig extends MediaItemBase {
    public String downloadUrl;
    public String appPackage;
    public String altTitle;
    public String iconUrl;
    public String packageName;
    public String extra;
    public int position;
}
