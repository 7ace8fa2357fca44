/*
 * Keeps the current user's shelf groups, found by cuid through the NovelShelfGroupManager store,
 * where each group entry holds its member book ids as one ';'-joined gidList string. Creating,
 * renaming and saving hand entries to the store's async calls, while adding and removing books
 * read an entry, rebuild that string and write it back with updateGroup. groupBooksBySource ties
 * these together: it strips each book from the group holding it with removeBooksFromGroup, then
 * appends all of them to the target with addBooksToGroup. getGroupItems turns a group's id string
 * back into shelf items through the SearchBoxDownloadDao maps.
 */
package app.novel.shelfgroup.ui;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.inner.union.stats.UbcUtils;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;
import app.anim.layer.AdViewFactory;
import app.book.db.NovelShelfGroupManager;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.shelf.tab.BookShelfManager;
import app.provider.util.StringUtils2;

public class ShelfGroupManager {

    public Context context = UbcUtils.getContext();

    /**
     * Newest group first: the entry with the later createTime sorts earlier. With lhs at 1000 and
     * rhs at 2000 this returns a positive value, so lhs goes after rhs. A null on either side compares as
     * equal.
     */
    public Comparator<ShelfBookEntry> groupComparator = new Comparator<ShelfBookEntry>() {
        @Override
        public int compare(ShelfBookEntry lhs, ShelfBookEntry rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            long lTime = lhs.createTime;
            long rTime = rhs.createTime;
            return Long.compare(rTime, lTime);
        }
    };

    // Group id: hash of the user id plus the current time
    public static String generateGroupId(String uid) {
        // Only the uid and this millisecond feed the hash, so the same uid in the same millisecond
        // gives the same id.
        long timeStamp = System.currentTimeMillis();
        return app.core.novel.feature.task.base.NovelUtils.md5Hex(StringUtils2.newBuilder(uid).append(timeStamp).toString().getBytes(),
                false);
    }

    public static int getGroupCount() {
        String cuid = NovelUtils.getCuid();
        List<ShelfBookEntry> entries = NovelShelfGroupManager.getInstance().getAllGroupsByUid(cuid);
        if (entries == null) {
            return 0;
        }
        return entries.size();
    }

    // 创建组
    public synchronized boolean createGroup(String name, String title) {
        String uid = NovelUtils.getCuid();
        boolean existLocal = false;
        ShelfBookEntry bookEntry = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, name);
        if (bookEntry != null) {
            existLocal = true;
        }
        // An empty name, or a name this user already has a group for, returns false and writes
        // nothing; otherwise the entry gets matching create and update times, no gidList, and true
        // is returned once it is handed to asyncAddGroup.
        if (!existLocal && !TextUtils.isEmpty(name)) {
            ShelfBookEntry entry = new ShelfBookEntry();
            entry.accountId = generateGroupId(NovelUtils.getCuid());
            entry.uid = NovelUtils.getCuid();
            entry.groupName = name;
            entry.title = title;
            entry.updateTime = entry.createTime = System.currentTimeMillis();
            NovelShelfGroupManager.getInstance().asyncAddGroup(entry, null);
            return true;
        }
        return false;
    }

    // 移除item
    public synchronized boolean removeBooksFromGroup(String groupId, List<String> gids) {
        String uid = NovelUtils.getCuid();
        // Returns false only for a missing group or one with no ids; an exception while rebuilding
        // or updating is printed and the method still returns true.
        try {
            ShelfBookEntry shelfBookEntry = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
            if (shelfBookEntry == null) {
                return false;
            }
            String idList = shelfBookEntry.gidList;
            if (TextUtils.isEmpty(idList)) {
                return false;
            }
            // The LinkedHashSet drops repeated stored ids and keeps first-seen order.
            Set<String> oldIds = new java.util.LinkedHashSet<>(java.util.Arrays.asList(idList.split(";")));
            StringBuilder sb = new StringBuilder();
            for (String id : oldIds) {
                if (!gids.contains(id)) {
                    int len = sb.length();
                    // A ';' goes before an id only when the builder already has text and the id is
                    // non-empty, so there is no leading separator. Example: stored 'a;b;c' with
                    // gids [b] appends a, skips b, then appends ';c', giving 'a;c'.
                    if (len == 0 || TextUtils.isEmpty(id)) {
                        ;
                    } else {
                        sb.append(";");
                    }
                    sb.append(id);
                }
            }
            shelfBookEntry.gidList = sb.toString();
            shelfBookEntry.uid = uid;
            NovelShelfGroupManager.getInstance().updateGroup(shelfBookEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    // 保存分组list: each group is written back as it stands
    public void saveGroups(GroupRemoveResultHandler handler, List<ShelfBookEntry> groups) {
        for (ShelfBookEntry entry : groups) {
            NovelShelfGroupManager.getInstance().asyncUpdateGroup(entry, handler);
        }
    }

    // 获取分组list
    public List<NovelBookShelfItemInfo> getGroupItems(String groupId) {
        ShelfBookEntry groupInfo = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
        // Null comes back both for an unknown group and for one with no ids, but an empty list
        // when ids exist and none resolves to a book.
        if (groupInfo == null) {
            return null;
        }
        List<NovelBookShelfItemInfo> items = new ArrayList<NovelBookShelfItemInfo>();
        String ids = groupInfo.gidList;
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        Map<String, String> typeMap = NovelPrefs.loadStringMap("novel_book_type_map");
        Set<String> list = new java.util.LinkedHashSet<>(java.util.Arrays.asList(ids.split(";")));
        Map<String, AbstractNovelModel> localBooksMap = SearchBoxDownloadDao.getInstance().getBooksByTxtId();
        Map<Long, OnlineBookInfo> serverStatusMap = SearchBoxDownloadDao.getInstance().loadAllRecords();
        for (String txtId : list) {
            if (TextUtils.isEmpty(txtId)) {
                continue;
            }
            // Each id is parsed to a long and looked up among the server records first; only on a
            // miss is the raw string looked up in the local books map, and an id found in neither
            // is skipped.
            long id = NovelUtils.parseGid(txtId);
            OnlineBookInfo bookInfo = serverStatusMap.get(id);
            NovelBookShelfItemInfo sbnNewBook = null;
            if (bookInfo != null) {
                sbnNewBook = BookShelfManager.getInstance().buildShelfItem(bookInfo, typeMap);
            } else {
                AbstractNovelModel novelModel = localBooksMap.get(txtId);
                if (novelModel == null) {
                    continue;
                }
                sbnNewBook = BookShelfManager.getInstance().toBookShelfItem(novelModel);
            }
            items.add(sbnNewBook);
        }
        // Items end up in the shelf comparator's order, not the order of the stored id string.
        Collections.sort(items, BookShelfManager.getInstance().comparator);

        return items;
    }

    // 全部分组
    public List<ShelfBookEntry> getSortedGroups() {
        String uid = NovelUtils.getCuid();
        List<ShelfBookEntry> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(uid);

        // Null rather than an empty list means no groups; groupBooksBySource passes that null on
        // to mapIdsBySource.
        if (null == groups || groups.size() == 0) {
            return null;
        }
        Collections.sort(groups, groupComparator);
        return groups;
    }

    public boolean updateGroupInfo(String groupId, String name, String desc) {
        String uid = NovelUtils.getCuid();
        ShelfBookEntry item1 = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, name);
        // accountId is the group id, so a name match that is the group being edited passes and
        // keeping the same name still saves.
        if (item1 != null && !TextUtils.equals(groupId, item1.accountId)) {
            // 已经对应一个group
            return false;
        }
        ShelfBookEntry entry = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
        if (entry == null) {
            return false;
        }
        entry.uid = uid;
        entry.groupName = name;
        entry.title = desc;
        // createTime is left as it was, so the group keeps its place under groupComparator.
        entry.updateTime = System.currentTimeMillis();
        NovelShelfGroupManager.getInstance().asyncUpdateGroup(entry, null);

        return true;
    }

    /**
     * Makes the recommend group from the localized name and description only when this user has
     * none by that name.
     */
    public void ensureRecommendGroup() {
        Context context = UbcUtils.getContext();
        String recomName = context.getResources().getString(R.string.novel_shelf_group_recom_name);
        String recomTitle = context.getResources().getString(R.string.novel_shelf_group_recom_desc);
        String uid = NovelUtils.getCuid();
        ShelfBookEntry bookEntry = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, recomName);
        if (bookEntry == null) {
            createGroup(recomName, recomTitle);
        }
    }

    /**
     * Nothing is added unless the recommend group can already be found by name, so
     * ensureRecommendGroup has to run first; addBooksToGroup may remove already-present ids from
     * the caller's items list itself.
     */
    public void addRecommendBooks(List<String> items) {
        String recomName = UbcUtils.getContext().getResources().getString(R.string.novel_shelf_group_recom_name);
        String uid = NovelUtils.getCuid();
        ShelfBookEntry recomEntry = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, recomName);
        if (recomEntry != null && items != null && items.size() > 0) {
            addBooksToGroup(recomEntry.accountId, items);
        }
    }

    /**
     * Goes through groupBooksBySource, so the book also leaves whatever group holds it now; an
     * empty gid does nothing.
     */
    public void addBookToGroup(String groupId, String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        List<String> gids = new ArrayList<String>();
        gids.add(gid);
        groupBooksBySource(groupId, gids);
    }

    public synchronized boolean createGroupWithBooks(String name, String desc, List<String> remaingIds) {
        String uid = NovelUtils.getCuid();
        boolean existLocal = false;
        ShelfBookEntry bookEntry = NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, name);
        if (bookEntry != null) {
            existLocal = true;
        }
        if (!existLocal && !TextUtils.isEmpty(name)) {
            ShelfBookEntry entry = new ShelfBookEntry();
            entry.accountId = generateGroupId(NovelUtils.getCuid());
            entry.uid = NovelUtils.getCuid();
            entry.groupName = name;
            entry.title = desc;
            entry.updateTime = entry.createTime = System.currentTimeMillis();
            // Ids are joined by the same separator rule as removeBooksFromGroup, with repeats
            // kept. Example: [x, "", y] gives 'x', then an empty append, then ';y', for 'x;y'. A
            // null list leaves gidList unset.
            if (remaingIds != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < remaingIds.size(); i++) {
                    int len = sb.length();
                    if (len == 0 || TextUtils.isEmpty(remaingIds.get(i))) {
                        ;
                    } else {
                        sb.append(";");
                    }
                    sb.append(remaingIds.get(i));
                }
                entry.gidList = sb.toString();
            }
            NovelShelfGroupManager.getInstance().asyncAddGroup(entry, null);
            return true;
        }
        return false;
    }

    /**
     * Volatile so the double-checked getInstance hands every thread a fully built instance.
     */
    public static volatile ShelfGroupManager mInstance;

    public static ShelfGroupManager getInstance() {
        if (mInstance == null) {
            synchronized (ShelfGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new ShelfGroupManager();
                }
            }
        }
        return mInstance;
    }

    // Takes the books out of the groups they are in now, then adds them to the target group
    public void groupBooksBySource(String groupId, List<String> gids) {
        if (gids == null || gids.size() == 0) {
            return;
        }
        List<ShelfBookEntry> sourceEntries = getSortedGroups();
        // The map returned is read here as book id to the id of the group holding that book; with
        // no entries, books are only appended and nothing is removed.
        HashMap<String, String> idBySourceMap = AdViewFactory.mapIdsBySource(sourceEntries);
        if (idBySourceMap == null || idBySourceMap.size() == 0) {
            if (!TextUtils.isEmpty(groupId)) {
                addBooksToGroup(groupId, gids);
            }
            return;
        }
        HashMap<String, List<String>> sourceIdsMap = new HashMap<String, List<String>>();
        // Books are bucketed by current group so each source group is rewritten once. Example:
        // gids [a, b, c] with a and b in G1 and c in no group gives {G1: [a, b]}, and c is only
        // added.
        for (String gid : gids) {
            String sourceKey = idBySourceMap.get(gid);
            if (TextUtils.isEmpty(sourceKey)) {
                continue;
            }
            List<String> ids = sourceIdsMap.get(sourceKey);
            if (ids == null) {
                ids = new ArrayList<String>();
            }
            ids.add(gid);
            sourceIdsMap.put(sourceKey, ids);
        }
        Set<String> sourceKeys = sourceIdsMap.keySet();
        for (String key : sourceKeys) {
            List<String> ids = sourceIdsMap.get(key);
            if (ids == null) {
                continue;
            }
            // When a source group is the target itself, its ids are removed here and then appended
            // again at the end of its list.
            removeBooksFromGroup(key, ids);
        }
        // add
        if (!TextUtils.isEmpty(groupId)) {
            addBooksToGroup(groupId, gids);
        }
    }

    // 添加items到组
    public synchronized boolean addBooksToGroup(String groupId, List<String> ids) {
        if (TextUtils.isEmpty(groupId) || ids == null || ids.size() == 0) {
            return false;
        }
        ShelfBookEntry groupInfo = NovelShelfGroupManager.getInstance().getGroupByGroupId(groupId);
        if (groupInfo == null) {
            return false;
        }
        // check duplicate
        String idList = groupInfo.gidList;
        if (idList != null) {
            // Ids already stored are removed from the passed list itself; repeats inside the
            // passed list are not filtered.
            Iterator<String> iter = ids.iterator();
            while (iter.hasNext()) {
                String tmp = iter.next();
                if (java.util.Arrays.asList(idList.split(";")).contains(tmp)) {
                    iter.remove();
                }
            }
        }
        String uid = NovelUtils.getCuid();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            int len = sb.length();
            if (len == 0 || TextUtils.isEmpty(ids.get(i))) {
                ;
            } else {
                sb.append(";");
            }
            sb.append(ids.get(i));
        }
        try {
            // An empty stored string is replaced, otherwise the new part follows one ';'. Example:
            // stored 'a;b' with ids [b, c] keeps [c] and stores 'a;b;c'; if every id was already
            // there it stores 'a;b;', which split(';') reads back as the same two ids.
            if (TextUtils.isEmpty(idList)) {
                groupInfo.gidList = sb.toString();
            } else {
                groupInfo.gidList = idList + ";" + sb.toString();
            }
            groupInfo.uid = uid;
            NovelShelfGroupManager.getInstance().updateGroup(groupInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True once the group exists and ids were given, even when every id was a duplicate or the
        // update threw.
        return true;
    }

}
