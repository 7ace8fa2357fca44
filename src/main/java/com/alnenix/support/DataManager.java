/*
 * Holds one process-wide instance that lazily builds its EntityDao and cache object inside a
 * class-level lock, with a second null check so at most one of each is created; the DAO handed out
 * is a no-op implementation.
 */
package com.alnenix.support;

public class DataManager {
    public static final DataManager instance = new DataManager();
    public EntityDao entityDao;
    public CloneableMarker cache;
    public int mode;
    public String key;
    public int state;

    public CloneableMarker getCache() {
        if (cache == null) {
            synchronized (DataManager.class) {
                if (cache == null) {
                    cache = new HttpUrlResponse();
                }
            }
        }
        // Each call hands out a fresh instance, not the shared one
        return new HttpUrlResponse();
    }

    public EntityDao getEntityDao() {
        if (entityDao == null) {
            synchronized (DataManager.class) {
                if (entityDao == null) {
                    entityDao = new NoOpEntityDao();
                }
            }
        }
        return entityDao;
    }
}
