package provider.store.data.sync.shelf.local;

import app.ad.inner.shelf.service.impl.ShelfService;

/** The local shelf store that a whole-shelf sync resets. */
public final class StoreHolder {
    public static final ShelfService novelStore = ShelfService.INSTANCE;
}
