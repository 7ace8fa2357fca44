/*
 * Caches the novel shelf in the SharedPreferences store NOVEL_SP_SHELF_CACHE as JSON maps from
 * bookKey to AdTarget. saveList and saveOne wrap each model in a timestamped AdTarget and pass it
 * to mergeAndSave, where an incoming entry replaces a stored one only when its hasBooks is newer.
 * getShelfList reads a login map and a no-login map and merges them per bookKey, again by
 * hasBooks. Both paths parse and serialize through readMap and the lazily created JsonHelper.
 */
package app.ad.inner.widget.cache.inner;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.novel.reader.NovelUtils;
import ad.response.AbstractNovelModel;
import ad.sdk.novel.util.json.JsonHelper;
import ad.sdk.novel.util.storage.prefs.store.core.StoreManager;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AdTargetImpl {
    /**
     * Created on first use by getJsonHelper and then reused for every serialization and parse.
     */
    public JsonHelper jsonHelper;

    /**
     * 缓存书架
     */
    public synchronized void saveList(List<AbstractNovelModel> bookshelfItems) {
        // A null or empty list writes nothing, so it can never clear the cache.
        if (isEmptyList(bookshelfItems)) {
            return;
        }

        List<AdTarget> dataList = new ArrayList<>();
        for (AbstractNovelModel abstractbook : bookshelfItems) {
            AdTarget data = toAdTarget(abstractbook);
            // Overwrites the time toAdTarget just stamped; mergeAndSave and getShelfList compare
            // this value against stored entries.
            data.hasBooks = System.currentTimeMillis();
            dataList.add(data);
        }

        // 存储列表数据
        mergeAndSave(dataList);
    }

    /**
     * 获取书架缓存
     */
    public List<AbstractNovelModel> getShelfList() {
        // Either read yields null when its key holds an empty string or unparseable JSON, and the
        // empty checks below treat that like an empty map.
        Map<Long, AdTarget> loginShelfData = readMap(CursorCloser.getLoginKey());
        Map<Long, AdTarget> noLoginShelfData = readMap("key_no_login_shelf_cache_data");

        boolean isLoginMapEmpty = isMapEmpty(loginShelfData);
        boolean isNoLoginMapEmpty = isMapEmpty(noLoginShelfData);
        // Returns null, not an empty list, when neither cache holds data.
        if (isLoginMapEmpty && isNoLoginMapEmpty) {
            return null;
        }
        if (isLoginMapEmpty) {
            return toTargetList(noLoginShelfData);
        }
        if (isNoLoginMapEmpty) {
            return toTargetList(loginShelfData);
        }

        List<AbstractNovelModel> targetList = new ArrayList<>();

        // 合并登陆缓存与未登陆缓存，同一本书取较新的登陆数据
        Iterator<Long> keys = null;
        if (loginShelfData != null && noLoginShelfData != null) {
            keys = loginShelfData.keySet().iterator();
            while (keys.hasNext()) {
                Long key = keys.next();
                AdTarget noLoginTarget = noLoginShelfData.get(key);
                // For a book in both maps, the login copy wins only with a strictly greater
                // hasBooks. Login 200 against no-login 100 adds the login copy and removes the
                // no-login one. At 100 against 100 the login copy is dropped and the loop below
                // adds the no-login copy.
                if (noLoginTarget != null /* 有未登陆缓存 */ ) {
                    // 需要合并
                    AdTarget loginTarget = loginShelfData.get(key);
                    if (loginTarget != null) {
                        if (loginTarget.hasBooks > noLoginTarget.hasBooks) {
                            // 存储字段过期
                            noLoginShelfData.remove(key);
                            targetList.add(loginTarget);
                        }
                    }
                } else {
                    // 没有未登陆缓存
                    AdTarget loginTarget = loginShelfData.get(key);
                    if (loginTarget != null) {
                        targetList.add(loginTarget);
                    }
                }
            }
        }

        // 合并完成之后，剩余的未登陆索引就是没有登陆状态的缓存数据，添加即可
        if (noLoginShelfData != null) {
            // Whatever is still in the no-login map, including copies that beat their login copy,
            // is appended after the login entries. The removals above change only this in-memory
            // map, not storage.
            keys = noLoginShelfData.keySet().iterator();
            while (keys.hasNext()) {
                Long key = keys.next();
                AdTarget noLoginTarget = noLoginShelfData.get(key);
                if (noLoginTarget != null) {
                    targetList.add(noLoginTarget);
                }
            }
        }
        return targetList;
    }

    public final void writeShelfData(String shelfData) {
        // Writes raw text under the per-cuid key that mergeAndSave reads from. A null value
        // becomes an empty string, which readMap treats as no cache.
        String key = "key_shelf_cache_data_" + NovelUtils.getCuid();
        if (shelfData ==  null) {
            shelfData = "";
        }
        StoreManager.Holder.getStore("NOVEL_SP_SHELF_CACHE").putString(key, shelfData);
    }

    /**
     * 清除未登陆态的书架缓存
     */
    public void clearNoLoginCache() {
        // An empty string makes readMap return null for this key, so getShelfList then returns
        // only the login map.
        StoreManager.Holder.getStore("NOVEL_SP_SHELF_CACHE").putString("key_no_login_shelf_cache_data", "");
    }

    /**
     * 缓存单本书架
     */
    public synchronized void saveOne(AbstractNovelModel abstractbook) {
        // Unlike saveList, the timestamp here comes only from toAdTarget.
        if (abstractbook == null) {
            return;
        }
        List<AdTarget> dataList = new ArrayList<>();

        AdTarget data = toAdTarget(abstractbook);
        dataList.add(data);

        // 存储列表数据
        mergeAndSave(dataList);
    }

    /**
     * Reads the stored map under the per-cuid key, applies the incoming entries, and writes the
     * resulting JSON under CursorCloser.getLoginKey().
     */
    public final void mergeAndSave(List<AdTarget> list) {
        // 获取本地缓存
        Map<Long, AdTarget> localHashMap = readMap("key_shelf_cache_data_" + NovelUtils.getCuid());
        if (localHashMap == null) {
            localHashMap = new HashMap<>();
        }

        // 对新书架数据进行存储
        AdTarget localNovel;
        String result = "";
        // With nothing stored, every non-null item is taken as is, and a later item with the same
        // bookKey overwrites an earlier one.
        if (isMapEmpty(localHashMap)) {
            if (list != null) {
                for (AdTarget item : list) {
                    if (item != null) {
                        localHashMap.put(item.bookKey, item);
                    }
                }
            }
            if (!isMapEmpty(localHashMap)) {
                // 存入本地
                result = getJsonHelper().toJson(localHashMap);
            }
        } else {
            long bookKey;
            for(AdTarget item : list) {
                if (item == null) {
                    continue;
                }

                bookKey = item.bookKey;
                localNovel = localHashMap.get(bookKey);
                if (localNovel != null) {
                    // A stored entry is kept when its hasBooks is at least as new. Stored 500
                    // against incoming 500 keeps the stored entry; incoming 600 replaces it.
                    if (localNovel.hasBooks >= item.hasBooks) {
                        // 以本地数据为准，则不存储
                        // 已经存储过数据已是最新
                        continue;
                    }
                }
                localHashMap.put(bookKey, item);
            }

            // 本地存储
            if (!isMapEmpty(localHashMap)) {
                // 存入本地
                result = getJsonHelper().toJson(localHashMap);
            }
        }

        // 存储数据到本地
        String key = CursorCloser.getLoginKey();
        // A map with no entries leaves result as an empty string, which readMap reads back as
        // null.
        if (result == null) {
            result = "";
        }
        StoreManager.Holder.getStore("NOVEL_SP_SHELF_CACHE").putString(key, result);
    }

    public final boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public final boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.size() <= 0;
    }

    public final List<AbstractNovelModel> toTargetList(Map<Long, AdTarget> noLoginDataList) {
        if (noLoginDataList == null) {
            return null;
        }

        List<AbstractNovelModel> retList = new ArrayList<>();
        // Order follows the map's key iteration, so a HashMap gives callers no particular shelf
        // order; null values are skipped.
        Iterator<Long> keys = noLoginDataList.keySet().iterator();
        while(keys.hasNext()) {
            Long key = keys.next();
            AdTarget target = noLoginDataList.get(key);
            if (target != null){
                retList.add(target);
            }
        }
        return retList;
    }

    public final Map<Long, AdTarget> readMap(String key) {
        String cacheData = "";
        // A store without preferences is handled as an empty cache.
        SharedPreferences preferences = StoreManager.Holder.getStore("NOVEL_SP_SHELF_CACHE").sharedPreferences;
        if (preferences != null) {
            cacheData = preferences.getString(key, "");
        }
        if (TextUtils.isEmpty(cacheData)) {
            return null;
        }

        JsonHelper jsonHelper = getJsonHelper();
        Map<Long, AdTarget> dataList = null;
        try {
            // Parses into HashMap<Long, AdTarget> as declared by the AdUrlClickListener type
            // token. Any parse error is printed and null is returned, the same as a missing cache.
            dataList = jsonHelper.bootstrap(cacheData, new AdUrlClickListener(this).bootstrap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    public final AdTarget toAdTarget(AbstractNovelModel abstractbook) {
        AdTarget data = new AdTarget(abstractbook);
        // Stamps the creation time into hasBooks, the value that both merge rules compare.
        data.hasBooks = System.currentTimeMillis();
        return data;
    }

    public final JsonHelper getJsonHelper() {
        // Lazy creation here is not synchronized; only saveList and saveOne hold the instance
        // lock.
        if (jsonHelper == null) {
            jsonHelper = new JsonHelper();
        }
        return jsonHelper;
    }
}
