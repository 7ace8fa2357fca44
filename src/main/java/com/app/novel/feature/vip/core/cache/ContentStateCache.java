package com.app.novel.feature.vip.core.cache;

import java.util.HashMap;

/**
 * Whether each chapter of the open book is public (its content reply's public_status 3), by the
 * key the content task stores it under.
 */
public final class ContentStateCache {
    private ContentStateCache() {
    }

    public static HashMap<String, Boolean> publicStateMap = new HashMap<>();
}
