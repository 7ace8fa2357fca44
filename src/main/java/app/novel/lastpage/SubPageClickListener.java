/*
 * On tap, opens the sub page named by pageId through NovelJsInterface, using the recommend
 * holder's context; the tap does nothing while that context is null.
 */
package app.novel.lastpage;

import android.content.Context;
import android.view.View;

import app.novel.detail.js.NovelJsInterface;

/**
 * 打开子页面的点击事件
 */
public class SubPageClickListener implements View.OnClickListener {
    public final String pageId;
    public final RecommendBookHolder holder;

    public SubPageClickListener(RecommendBookHolder holder, String pageId) {
        this.holder = holder;
        this.pageId = pageId;
    }

    @Override
    public void onClick(View v) {
        Context context = holder.context;
        if (null != context) {
            NovelJsInterface jsInterface = new NovelJsInterface(context, null);
            jsInterface.openSubPage(pageId);
        }
    }
}
