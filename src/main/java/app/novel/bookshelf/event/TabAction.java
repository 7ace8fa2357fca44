package app.novel.bookshelf.event;

import ad.response.OnlineBookInfo;
import app.reader.PluginObject;

public class TabAction implements PluginObject {
    /**
     * Not final, so it can be replaced after construction.
     */
    public OnlineBookInfo bookInfo;

    // The string argument is accepted but not stored.
    public TabAction(OnlineBookInfo bookInfo, String str) {
        this.bookInfo = bookInfo;
    }
}
