package novel.shelfgroup.listeners;

import app.core.feature.discovery.novel.manager.NovelAdBaseView;
import app.core.framework.action.data.holder.PayloadArgs;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import platform.common.support.action.function.ActionFunction;
import platform.common.support.action.function.Payload;

public class ShelfDataFunction extends ActionFunction {
    public final NovelShelfGroupActivity activity;

    public ShelfDataFunction(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public Payload apply(Payload param) {
        // Only when the group is missing is the cached holder under the activity key bound; a null
        // cache binds nothing.
        if (!NovelAdBaseView.getInstance().containsGroup(NovelShelfGroupActivity.getGroupId(this.activity))) {
            NovelBindHolder cache = NovelAdBaseView.getInstance().getGroup(NovelShelfGroupActivity.getKey(this.activity));
            if (cache != null) {
                NovelShelfGroupActivity.bindAdapter(this.activity, cache.adapter);
            }
        }
        // The group data is rebuilt on every call, but it is stored only if param carries args;
        // otherwise param returns unchanged.
        Object[] values = {ShelfGroupDataHelper.getInstance().build(NovelShelfGroupActivity.getGroupId(this.activity))};
        PayloadArgs args = param.args;
        if (args != null) {
            args.values = values;
        }
        return param;
    }
}
