package app.novel.shelfgroup.ui;

import android.text.TextUtils;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.book.db.NovelShelfGroupManager;
import app.novel.reader.NovelPrefs;

// Copies the current user's shelf groups to the anonymous account, once per uid.
public final class ShelfGroupUidMigrator implements Runnable {
    @Override
    public void run() {
        String currentUid = NovelPrefs.getUid();
        String lastCopiedUid = UbcUtils.getContext()
                .getSharedPreferences("shelfgroup", 0).getString("lastCopiedUid", "");
        if (TextUtils.equals(lastCopiedUid, currentUid)) {
            return;
        }
        // Groups are read for the current uid. A null or empty result copies nothing and leaves
        // the stored marker unchanged.
        List<ShelfBookEntry> existingGroups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(currentUid);
        if (existingGroups != null && existingGroups.size() != 0) {
            for (ShelfBookEntry group : existingGroups) {
                String name = group.groupName;
                // Groups are matched by name, so a name that already exists under the anonymous
                // account is not copied again.
                if (NovelShelfGroupManager.getInstance().getGroupByUidAndName("anonymous", name) != null) {
                    continue;
                }
                // The group object from the query is changed in place: it gets a fresh id
                // generated for the anonymous account and then the anonymous uid.
                group.accountId = ShelfGroupManager.generateGroupId("anonymous");
                group.uid = "anonymous";
                NovelShelfGroupManager.getInstance()
                        .asyncAddGroup(group, null);
                android.content.SharedPreferences.Editor editor = UbcUtils.getContext()
                        .getSharedPreferences("shelfgroup", 0).edit();
                editor.putString("lastCopiedUid", currentUid);
                editor.apply();
            }
        }
    }
}
