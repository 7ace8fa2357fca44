/*
 * Immutable holder pairing a guide activity with a string tag; it has no behavior of its own.
 */
package app.novel.floatguide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideParams2 {


    public final NovelFloatGuideActivity activity;
    public final String tag;

    public GuideParams2(NovelFloatGuideActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;

    }
}
