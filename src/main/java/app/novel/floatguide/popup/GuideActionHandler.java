/*
 * Handles the two buttons of the float-guide screen: each logs a no-ad click event and finishes
 * the activity, and the read-page button also finishes every activity on ActivityStack.
 */
package app.novel.floatguide.popup;

import app.novel.reader.NovelAdHelper;
import base.app.activity.util.ActivityStack;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideActionHandler {
    public final NovelFloatGuideActivity activity;

    public GuideActionHandler(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void onCloseClick() {
        NovelAdHelper.logNoAdEvent("click", "readpage", "closeby");
        activity.finish();
    }

    public void onReadPageClick() {
        NovelAdHelper.logNoAdEvent("click", "readpage", "by");
        activity.finish();
        ActivityStack.finishAll();
    }
}
