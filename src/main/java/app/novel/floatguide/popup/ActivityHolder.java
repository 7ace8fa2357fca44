/*
 * Holds a single NovelFloatGuideActivity reference in a final field, which only the constructor
 * sets.
 */
package app.novel.floatguide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ActivityHolder {
    public final NovelFloatGuideActivity activity;

    public ActivityHolder(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }
}
