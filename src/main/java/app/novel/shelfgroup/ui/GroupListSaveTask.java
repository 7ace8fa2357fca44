/*
 * Runnable that saves the held group list through the ShelfGroupManager singleton, with null as
 * the first argument; the activity argument is not stored.
 */
package app.novel.shelfgroup.ui;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

import java.util.List;

public class GroupListSaveTask implements Runnable{
    public final List groups;

    public GroupListSaveTask(NovelShelfGroupEditActivity activity, List list) {
        this.groups = list;
    }

    @Override
    public void run() {
        ShelfGroupManager.getInstance().saveGroups(null,groups);
    }
}
