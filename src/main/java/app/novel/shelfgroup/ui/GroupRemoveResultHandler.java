/*
 * Shows the remove-success toast, read from the app context's string resources, and then finishes
 * the group activity.
 */
package app.novel.shelfgroup.ui;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.example.novelaarmerge.R;

import app.db.cursor.SqlQueryFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 移出分组结果处理类
 */
public class GroupRemoveResultHandler {

    public final NovelShelfGroupActivity activity;

    public GroupRemoveResultHandler(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * feedBackType is not read, so every call shows the same message and closes the screen.
     */
    public void showRemoveResult(SqlQueryFactory feedBackType) {
        String result = UbcUtils.getAppContext()
                .getString(R.string.novel_shelf_group_remove_success);
        NovelUtils.showToast(result);

        activity.finish();
    }
}
