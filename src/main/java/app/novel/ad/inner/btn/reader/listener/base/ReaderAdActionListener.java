package app.novel.ad.inner.btn.reader.listener.base;

/**
 * Hears what happens to an ad card in the reader or on the detail page: taps on its parts (image,
 * hot area, title, user name, button) and its exposure.
 */
public interface ReaderAdActionListener {
    void onImageClick();

    void onHotAreaClick();

    void onTitleClick();

    void onUserNameClick();

    /** The button was tapped where only the click is recorded. */
    void onButtonClick();

    /** The button was tapped where it opens the ad. */
    void onButtonTap();

    void onExposure();
}
