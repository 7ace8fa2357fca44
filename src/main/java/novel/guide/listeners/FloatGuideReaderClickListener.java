package novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.core.plugin.PluginRegistry;
import app.novel.book.NovelUtils;
import reader.sdk.novel.stats.event.log.NovelStatsLogger;

public class FloatGuideReaderClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FloatGuideReaderClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 延迟 100ms 打开书架页，然后关闭当前引导页
        NovelStatsLogger.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, because the activity has already been finished by
                // the time this runs 100 ms later.
                NovelHomeActivity.RKEǘRKEָǘ(NovelUtils.getContext(), "reader", NovelHomeActivity.a_2.BOOKSHELF);
            }
        }, 100L);
        // The plugin refresh runs at once, before finish and before the delayed open.
        PluginRegistry.getInstance(NovelUtils.getContext()).refresh();
        activity.finish();
    }
}
