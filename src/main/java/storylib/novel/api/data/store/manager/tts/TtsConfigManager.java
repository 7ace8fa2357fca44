package storylib.novel.api.data.store.manager.tts;

import java.util.concurrent.ConcurrentHashMap;

import app.data.model.Service2;

/** The listening configuration of each book (reward, texts), one object a book id. */
public abstract class TtsConfigManager {
    private static final ConcurrentHashMap<String, Service2> CONFIGS = new ConcurrentHashMap<>();

    public static Service2 getConfig(String bookId) {
        String key = bookId == null ? "" : bookId;
        Service2 config = CONFIGS.get(key);
        if (config == null) {
            config = new Service2();
            Service2 existing = CONFIGS.putIfAbsent(key, config);
            if (existing != null) {
                config = existing;
            }
        }
        return config;
    }
}
