package storylib.novel.api.data.store.manager.local.hudong;

import java.util.Map;

import app.data.model.ItemHolder;

/** The interaction (hudong) settings the server sent, by chapter id. */
public abstract class NovelNetworkUtils {
    public static volatile Map<String, ItemHolder> hudongCidMap;
}
