package app.novel.bookshelf.event;

import app.ad.inner.AdStatsEvents;
import app.provider.util.StringUtils2;

public final class ReloadListener implements AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback {
    @Override
    public void onEvent(Object data) {
        // Null data returns early; otherwise the reader is told to reload.
        if ((BaseEvent) data == null) {
            return;
        }
        StringUtils2.applyReaderProperty("reload", "");
    }
}
