/*
 * Click handler for the "no" choice on an add-to-shelf guide: it sends one of two tracking
 * reports, picked by addedToShelf, and then finishes the guide activity. Every field is fixed at
 * construction, so each click sends the same values.
 */
package novel.guide.listeners;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AddToShelfNoClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final String ext1;

    public final String page;
    public final String ext1Track;
    public final String ext2Track;
    public final String ext3Track;

    public AddToShelfNoClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String ext1, String page, String ext1Track, String ext2Track, String ext3Track) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.ext1 = ext1;
        this.page = page;
        this.ext1Track = ext1Track;
        this.ext2Track = ext2Track;
        this.ext3Track = ext3Track;
    }

    @Override
    public void onClick(View view) {
        if (addedToShelf) {
            // 加入书架对话框中选择“否”的埋点
            CursorCloser.reportShelfAdd("novel", "click", "addedtoshelf", "no", null);
        } else {
            // Uses ext1 unless it is null or empty; otherwise it falls back to getSourceTag, which
            // here always gets false, because this branch runs only when addedToShelf is false.
            String str = !TextUtils.isEmpty(ext1) ? ext1 : AdViewFactory.getSourceTag(addedToShelf);
            CursorCloser.reportShelfClick(str, "click", page, "addedtoshelf_no", ext1Track, ext2Track, ext3Track);
        }
        activity.finish();
    }
}
