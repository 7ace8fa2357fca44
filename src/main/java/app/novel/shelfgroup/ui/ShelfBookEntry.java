/*
 * Mutable record for one shelf group as the group manager stores and returns it; the sync task
 * rewrites its uid, accountId and gidList, and toString gives a one-line text form.
 */
package app.novel.shelfgroup.ui;

import app.provider.util.StringUtils2;

public class ShelfBookEntry {
    /**
     * Semicolon-separated list of gids merged into this group, as the sync task builds it.
     */
    public String gidList;
    public String accountId;
    public long sortTime;
    public String title;
    public String groupName;
    public long createTime;
    public String uid;
    public String bookId;
    public long updateTime;

    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public String toString() {
        // Builds "accountId[bookId(uid): gidList-->" and then hands gidList and "]" to
        // appendPair.
        return StringUtils2.appendPair(new StringBuilder()
                .append(accountId).append("[").append(this.bookId).append("(").append(this.uid)
                .append("): gidList-->"), this.gidList, "]");
    }
}
