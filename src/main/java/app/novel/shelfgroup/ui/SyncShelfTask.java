/*
 * Does nothing when no account is signed in or no groups are stored under the anonymous uid.
 * Otherwise it first walks the gid-to-group map from mergeGroupMaps, copying each mapped group
 * into the account or folding its gid into the account's group of the same name. Next it gives the
 * account any group that filterEmpty keeps from both uids, unless the account already owns it or
 * has one of that name. Last, it deletes the anonymous groups read at the start.
 */
package app.novel.shelfgroup.ui;

import android.text.TextUtils;

import app.anim.layer.AdViewFactory;
import app.novel.reader.NovelUtils;
import app.book.db.NovelShelfGroupManager;
import app.provider.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Moves the shelf groups kept under "anonymous" over to the current account.
 */
public final class SyncShelfTask implements Runnable {

    @Override
    public void run() {
        // Read once for the final pass; the merge loop below reads the account again for each
        // entry.
        String currentAccount = NovelUtils.getCurrentAccount();
        List<ShelfBookEntry> allGroupsByUid;
        if (TextUtils.isEmpty(currentAccount)) {
            return;
        }
        NovelShelfGroupManager instance = NovelShelfGroupManager.getInstance();
        String str = "anonymous";
        List<ShelfBookEntry> allGroupsByUid2 = instance.getAllGroupsByUid(str);
        // A missing or empty anonymous list ends the task here, so nothing is merged, moved or
        // deleted.
        if (allGroupsByUid2 != null && allGroupsByUid2.size() != 0 ) {
            HashMap<String, String> mergeGroupMaps = AdViewFactory.mergeGroupMaps();
            Iterator<String> it = mergeGroupMaps.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                String str2 = mergeGroupMaps.get(next);
                // The map's value is the id of the group to merge, and its key is the gid recorded
                // on the account's copy.
                ShelfBookEntry groupByKey = NovelShelfGroupManager.getInstance().getGroupByGroupId(str2);
                if (groupByKey != null) {
                    String currentAccount2 = NovelUtils.getCurrentAccount();
                    // A group the account already owns needs no merge.
                    if (TextUtils.equals(currentAccount2, groupByKey.uid)) {
                        continue;
                    } else {
                        // A group's bookId is what this lookup matches as the group name within
                        // the account.
                        ShelfBookEntry groupByUidAndName = NovelShelfGroupManager.getInstance().getGroupByUidAndName(currentAccount2, groupByKey.bookId);
                        if (groupByUidAndName == null) {
                            // No same-named group exists, so the looked-up object is reused with a
                            // freshly generated id, the account's uid and only this gid, and then
                            // added as a new group.
                            groupByKey.accountId = ShelfGroupManager.generateGroupId(currentAccount2);
                            groupByKey.uid = currentAccount2;
                            groupByKey.gidList = next;
                            NovelShelfGroupManager.getInstance().addNewGroup(groupByKey);
                        } else {
                            // Same group already exists for the account: append the gid to its list.
                            if (!TextUtils.isEmpty(next)) {
                                if (TextUtils.isEmpty(groupByUidAndName.gidList)) {
                                    groupByUidAndName.gidList = StringUtils2.appendPair(new StringBuilder(), groupByUidAndName.gidList, next);
                                } else {
                                    // For example, an existing list "a;b" and gid "c" give
                                    // "a;b;c".
                                    groupByUidAndName.gidList = new StringBuilder().append(groupByUidAndName.gidList).append(";").append(next).toString();
                                }
                            }
                            // The group is updated even when the gid was empty and nothing was
                            // appended.
                            NovelShelfGroupManager.getInstance().updateGroup(groupByUidAndName);
                        }
                    }
                }
            }
            ArrayList arrayList = new ArrayList();
            // Anonymous groups are read again here, after the merge loop may have changed the
            // store, and combined with the account's own groups.
            List<ShelfBookEntry> allGroupsByUid3 = NovelShelfGroupManager.getInstance().getAllGroupsByUid(str);
            if (!TextUtils.isEmpty(NovelUtils.getCurrentAccount())) {
                allGroupsByUid = NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCurrentAccount());
            } else {
                allGroupsByUid = null;
            }
            if (allGroupsByUid3 != null) {
                arrayList.addAll(allGroupsByUid3);
            }
            if (allGroupsByUid != null) {
                arrayList.addAll(allGroupsByUid);
            }
            List<ShelfBookEntry> filterEmpty = AdViewFactory.filterEmpty(arrayList);
            if (filterEmpty != null && filterEmpty.size() != 0) {
                for (ShelfBookEntry entry : filterEmpty) {
                    String str4 = entry.bookId;
                    // A group is skipped when the account already has a group of that name or
                    // already owns it; otherwise only its uid is rewritten and saved.
                    if (NovelShelfGroupManager.getInstance().getGroupByUidAndName(currentAccount, str4) != null || TextUtils.equals(currentAccount, entry.uid)) {
                        continue;
                    } else {
                        entry.uid = currentAccount;
                        NovelShelfGroupManager.getInstance().updateGroup(entry);
                    }
                }
            }
            // The anonymous groups, read before the merge, are deleted once merged into the account.
            Iterator<ShelfBookEntry> it5 = allGroupsByUid2.iterator();
            while (it5.hasNext()) {
                ShelfBookEntry groupEntry = it5.next();
                NovelShelfGroupManager.getInstance().asyncDeleteGroup(groupEntry.uid, groupEntry.accountId, null);
            }
        }
    }
}
