/*
 * Click handler for the close control of the adopted popup. It finishes the guide activity and
 * then sends a novel event report with the fixed arguments shown.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.anim.layer.AdViewFactory;

public class CloseAdoptedPopupListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public CloseAdoptedPopupListener(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        AdViewFactory.reportNovelEvent("835", "click", "1days_adopted_popup", "close");
    }
}
