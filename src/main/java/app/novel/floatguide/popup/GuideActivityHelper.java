/*
 * Keeps the guide activity and, on registerListener, asks the shared AdLoader to log in and then
 * load, passing a FinishOnResultListener built around this helper.
 */
package app.novel.floatguide.popup;

import ad.fetch.AdLoader;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideActivityHelper {

    public final NovelFloatGuideActivity activity;

    public GuideActivityHelper(NovelFloatGuideActivity novelFloatGuideActivity) {
        this.activity = novelFloatGuideActivity;
    }

    public void registerListener() {
        AdLoader.instance.loginThenLoad(new FinishOnResultListener(this));
    }
}
