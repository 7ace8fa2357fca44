package novel.novel.sdk.business.base;

import android.content.Context;

import java.util.List;

import ad.response.AbstractNovelModel;
import app.ad.inner.shelf.service.impl.ShelfService;
import app.novel.task.BookShelfSync;

/**
 * Sends the shelf changes still queued to the shelf server.
 */
public final class ShelfSyncer {
    private static volatile ShelfSyncer instance;
    public final Context context;

    private ShelfSyncer(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static ShelfSyncer getInstance(Context context) {
        if (instance == null) {
            synchronized (ShelfSyncer.class) {
                if (instance == null) {
                    instance = new ShelfSyncer(context);
                }
            }
        }
        return instance;
    }

    public void sync() {
        List<AbstractNovelModel> items = ShelfService.INSTANCE.getShelfItems();
        if (items != null && !items.isEmpty()) {
            BookShelfSync.runShelfSync(items, BookShelfSync.newSyncCallback(items, false), "");
        }
    }
}
