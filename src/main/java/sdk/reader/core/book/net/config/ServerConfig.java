package sdk.reader.core.book.net.config;

import app.core.novel.feature.task.base.NovelUtils;

/**
 * The host of the novel web pages (bean products, pay pages), as the novel.fe.host setting gives
 * it.
 */
public final class ServerConfig {
    private ServerConfig() {
    }

    public static String getServerHost() {
        return NovelUtils.getFeHost();
    }
}
