/*
 * On click, opens DiscoveryNovelSecondActivity at the novel search page. The page URL is
 * NovelUtils.getBoxNovelUrl() with "/search" appended, and the title is the localized search
 * string. It then logs a novel_search show and a shelf_search click.
 */
package app.novel.detail;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.core.novel.feature.task.base.NovelUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class SearchClickListener implements View.OnClickListener {

    public final NovelHomeActivity activity;

    public SearchClickListener(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DiscoveryNovelSecondActivity.class);
        intent.putExtra("key_request_url", String.format("%s/search",
                NovelUtils.getBoxNovelUrl()));
        intent.putExtra("key_novel_title",
                activity.getString(R.string.novel_search));

        intent.putExtra("key_need_params", true);
        activity.startActivity(intent);
        // Both reports run only after startActivity returns, so if starting throws, nothing is
        // logged.
        NovelStatLogger.reportNovelShow("novel", "novel_search");
        CursorCloser.reportAction(NovelHomeActivity.statValue, "click", "shelf", "shelf_search", null, null, null);
    }
}
