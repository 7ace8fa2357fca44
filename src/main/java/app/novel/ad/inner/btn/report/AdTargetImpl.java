/*
 * Reports an ad target's show and button-click events. Each event goes both to CursorCloser as an
 * "install" event and to StatsReporter for the novel detail page. The base constructor calls
 * onExposure during construction, so the show is reported as soon as an instance exists. Only
 * onButtonClick and onExposure do anything; the other callbacks are empty.
 */
package app.novel.ad.inner.btn.report;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

public class AdTargetImpl extends NovelReaderAdBase {

    @Override
    public void onButtonClick() {
        AdPosition position = AdPosition.BUTTON;
        // The label depends only on isOnline and uses the same two values as the show event, so
        // clicks and shows carry matching labels.
        String eventLabel = this.isOnline ? "1214" : "1220";

        CursorCloser.reportAdEvent(
            this.cachedPath,
            "click",
            "install",
            eventLabel,
            null,
            null,
            null
        );
        StatsReporter.reportClick(
            PageType.NOVELDETAIL,
            position,
            this.statsKey
        );
    }

    @Override
    public void onUserNameClick() {
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onButtonTap() {
    }

    @Override
    public void onHotAreaClick() {
    }

    @Override
    public void onExposure() {
        String eventLabel = this.isOnline ? "1214" : "1220";
        CursorCloser.reportAdEvent(
            this.cachedPath,
            "show",
            "install",
            eventLabel,
            null,
            null,
            null
        );
        StatsReporter.reportShow(
            PageType.NOVELDETAIL,
            AdPosition.IMAGE,
            this.statsKey
        );
    }

    @Override
    public void onImageClick() {
    }

    public AdTargetImpl(boolean isOnline, String statsKey) {
        // Only isOnline and statsKey are kept; title, lists and layout are null and position is 0.
        // The base constructor then loads state and reports the exposure.
        super(isOnline, null, statsKey, null, null, 0, null);
    }
}
