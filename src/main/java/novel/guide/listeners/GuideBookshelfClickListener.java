/*
 * Click handler for the guide's go-to-bookshelf button, with two paths. If text-to-speech reading
 * is running, it does not navigate; instead it starts a new full-screen NovelFloatGuideActivity
 * that carries the stop-reading confirmation type. Otherwise it schedules the bookshelf tab to
 * open after 100 ms and sends a tracking report chosen by addedToShelf. Either way, the current
 * guide activity finishes.
 */
package novel.guide.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.reader.menu.ReaderHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class GuideBookshelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean extraFlag;
    public final boolean addedToShelf;
    public final String ext1;
    public final String page;
    public final String ext1Track;
    public final String ext2Track;
    public final String ext3Track;

    @Override
    public void onClick(View view) {
        if (ReaderHelper.isTtsRunning()) {
            // 朗读进行中时，先弹出停止朗读的确认框
            Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started through the
            // application context rather than an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UbcUtils.getAppContext().startActivity(intent);
        } else {
            CursorCloser.runDelayed(new Runnable() {
                @Override
                public void run() {
                    NovelHomeActivity.launch(UbcUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                }
            }, 100L);
            if (addedToShelf) {
                CursorCloser.reportShelfAdd("novel", "click", "addedtoshelf", "yes", null);
            } else {
                // Falls back to getSourceTag(false) when ext1 is null or empty, since this branch
                // runs only when addedToShelf is false.
                String str = !TextUtils.isEmpty(ext1) ? ext1 : AdViewFactory.getSourceTag(addedToShelf);
                CursorCloser.reportShelfClick(str, "click", page, "addedtoshelf_yes", ext1Track, ext2Track, ext3Track);
            }
        }
        // Reached on both paths, so while TTS is running the current guide closes as the new
        // confirmation guide starts.
        activity.finish();
    }

    public GuideBookshelfClickListener(NovelFloatGuideActivity activity, boolean extraFlag, boolean addedToShelf, String ext1, String page, String ext1Track, String ext2Track, String ext3Track) {
        this.activity = activity;
        this.extraFlag = extraFlag;
        this.addedToShelf = addedToShelf;
        this.ext1 = ext1;
        this.page = page;
        this.ext1Track = ext1Track;
        this.ext2Track = ext2Track;
        this.ext3Track = ext3Track;
    }
}
