package app.novel.detail;

import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.novel.piracy.PiratedNovelBridge;

public class ReaderDataHolder {
    public final SourceContract bookInfo;
    public final SourcePayload shelfInfo;

    public ReaderDataHolder(NovelJsBridge2 jsBridge, SourceContract bookInfo, SourcePayload shelfInfo) {
        this.bookInfo = bookInfo;
        this.shelfInfo = shelfInfo;
    }

    /**
     * Hands the page's JSONP reply to the pirated-novel service's page (run there as script) rather
     * than to bookInfo or shelfInfo; nothing is kept here.
     */
    public void setCurrentCid(String currentCid) {
        PiratedNovelBridge.getInstance().getService().evaluateJs(currentCid);
    }
}
