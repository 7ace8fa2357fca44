package app.novel.shelfgroup.ui;

import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.book.db.NovelShelfGroupManager;
import app.task.worker.TaskControl;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfGroupLoader extends ImageTask {
    public final NovelShelfGroupActivity activity;

    @Override
    public FutureHolder process(FutureHolder holder) {
        // If the group id is not stored, the group is looked up by name and the activity takes its
        // accountId (the group's id) as its group id too. If that also finds nothing, the activity is
        // left unchanged.
        if (!NovelShelfGroupManager.getInstance().existsByGroupId(NovelShelfGroupActivity.getGroupId(this.activity))) {
            ShelfBookEntry groupByName = NovelShelfGroupManager.getInstance().getGroupByName(NovelShelfGroupActivity.getGroupName(this.activity));
            if (groupByName != null) {
                NovelShelfGroupActivity.setAccountId(this.activity, groupByName.accountId);
                this.activity.groupId = groupByName.accountId;
            }
        }
        // Items are still fetched by the activity's group id and passed as a one-element array.
        // With no control, the result is dropped.
        Object[] data = new Object[]{ShelfGroupManager.getInstance().getGroupItems(NovelShelfGroupActivity.getGroupId(this.activity))};
        TaskControl control = holder.control;
        if (control != null) {
            control.data = data;
        }
        return holder;
    }

    public ShelfGroupLoader(NovelShelfGroupActivity novelShelfGroupActivity) {
        this.activity = novelShelfGroupActivity;
    }
}
