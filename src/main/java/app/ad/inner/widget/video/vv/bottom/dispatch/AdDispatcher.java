package app.ad.inner.widget.video.vv.bottom.dispatch;

/** Hears the clicks on the bar under an ad video, by the part that was clicked. */
public interface AdDispatcher {
    void onIconClick();

    void onNameClick();

    void onTitleClick();

    void onRootClick();
}
