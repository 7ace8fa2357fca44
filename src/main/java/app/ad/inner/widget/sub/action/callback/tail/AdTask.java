package app.ad.inner.widget.sub.action.callback.tail;

/**
 * The taps of the ad card at a chapter's tail: its hot area, user name and icon open the ad, and
 * the next-page button turns the page.
 */
public interface AdTask {
    void clickHotArea();

    void clickUsername();

    void clickIcon();

    void turnToNextPage();
}
