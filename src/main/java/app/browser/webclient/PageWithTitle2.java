package app.browser.webclient;

/** Posted once the page has loaded or been released: the page's toolbar tells the screen the page is ready. */
public class PageWithTitle2 implements Runnable {

    public final AdCache page;

    public PageWithTitle2(AdCache page) {
        this.page = page;
    }

    @Override
    public void run() {
        AdCache.getBookId(page).refreshItem();
    }
}
