/*
 * Callback for page selection and page scrolling, each given a page number.
 */
package app.reader.callback;

public interface PageEventListener {
    void onPageSelected(int page);
    void onPageScrolled(int page);
}
