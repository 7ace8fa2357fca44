/*
 * Click handler for a view that sends a shelf-related click report and then closes the guide
 * activity. The flag chosen at construction picks which of two report calls is made, and the page
 * and extra strings go only to the second one.
 */
package app.novel.floatguide.popup;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;

public class AddToShelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final String source;
    public final String page;
    public final String firstExtra;
    public final String secondExtra;
    public final String thirdExtra;
    public final boolean flag;

    public AddToShelfClickListener(NovelFloatGuideActivity activity, boolean flag, String source, String page, String firstExtra, String secondExtra, String thirdExtra) {
        super();
        this.activity = activity;
        this.flag = flag;
        this.source = source;
        this.page = page;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.thirdExtra = thirdExtra;
    }

    @Override
    public void onClick(View view) {
        if(this.flag) {
            CursorCloser.reportShelfAdd("novel", "click", "addedtoshelf", "no", null);
        }
        else {
            // Reached only when flag is false, so the fallback tag is always getSourceTag(false);
            // for example, a null or empty source sends that tag, while a source of "x" is sent
            // unchanged.
            CursorCloser.reportShelfClick(TextUtils.isEmpty(this.source) ? AdViewFactory.getSourceTag(this.flag) : this.source, "click", this.page, "addedtoshelf_no", this.firstExtra, this.secondExtra, this.thirdExtra);
        }

        // Runs after either report branch, so every click ends the activity.
        this.activity.finish();
    }
}
