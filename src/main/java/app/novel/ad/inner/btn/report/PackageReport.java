package app.novel.ad.inner.btn.report;

import app.ad.inner.union.stats.UbcUtils;
import app.common.task.AppUtils2;

/**
 * The listener of the bottom banner that reminds the reader to install a finished app download:
 * a click on its picture, title, name or hot area opens the app once it is installed (the button
 * is the download controller's own).
 */
public class PackageReport extends NovelReaderAdBase {

    public String packageName;

    public PackageReport(boolean isOnline, String packageName) {
        super(isOnline);
        this.packageName = packageName;
    }

    public final void openApp() {
        AppUtils2.launchApp(UbcUtils.getAppContext(), this.packageName);
    }

    @Override
    public void onImageClick() {
        openApp();
    }

    @Override
    public void onHotAreaClick() {
        openApp();
    }

    @Override
    public void onTitleClick() {
        openApp();
    }

    @Override
    public void onUserNameClick() {
        openApp();
    }

    @Override
    public void onButtonClick() {
    }

    @Override
    public void onButtonTap() {
    }

    @Override
    public void onExposure() {
    }
}
