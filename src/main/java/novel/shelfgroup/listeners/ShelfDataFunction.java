/*
 * Runs as an ImageTask step that puts a shelf group's items into the task's control data and
 * returns the same holder. If NovelAdBaseView does not hold the activity's group id, a cached bind
 * holder found by the activity's key has its adapter bound to the activity first.
 */
package novel.shelfgroup.listeners;

import app.core.feature.discovery.novel.manager.NovelAdBaseView;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.novel.shelfgroup.ui.ShelfGroupManager;
import app.task.worker.TaskControl;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfDataFunction extends ImageTask {
    public final NovelShelfGroupActivity activity;

    public ShelfDataFunction(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public FutureHolder process(FutureHolder param) {
        // The group check uses the group id, but the cache lookup uses the activity's key.
        if (!NovelAdBaseView.getInstance().containsGroup(NovelShelfGroupActivity.getGroupId(this.activity))) {
            NovelBindHolder cache = NovelAdBaseView.getInstance().getGroup(NovelShelfGroupActivity.getKey(this.activity));
            if (cache != null) {
                NovelShelfGroupActivity.bindAdapter(this.activity, cache.adapter);
            }
        }
        // The items are wrapped as the only element of an Object array.
        Object[] values = {ShelfGroupManager.getInstance().getGroupItems(NovelShelfGroupActivity.getGroupId(this.activity))};
        TaskControl args = param.control;
        // With no control, the items are dropped and the holder still passes through unchanged.
        if (args != null) {
            args.data = values;
        }
        return param;
    }
}
