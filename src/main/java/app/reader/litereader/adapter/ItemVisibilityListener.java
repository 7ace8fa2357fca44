/*
 * Reports ad pages entering and leaving view: each callback receives an adapter position and an
 * item view, looks the page up through the reader view's adapter, and acts only when the page
 * status is AD. Both paths hand the lifecycle dispatcher the page key built from the page, with
 * true when shown and false when hidden. The shown path also passes that key to the danmu manager
 * as the current page id.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.adview.AdTextViewHolder;
import app.reader.lite.lifecycle.ReaderLifecycleDispatcher;
import app.reader.menu.ReaderHelper;

import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.tail.ReaderLog;

public class ItemVisibilityListener extends ItemViewVisibleChangeListener {
    public final LiteReaderView view;

    public ItemVisibilityListener(LiteReaderView view, RecyclerView recyclerView) {
        super(recyclerView);
        this.view = view;
    }

    @Override
    public void onItemViewShown(int pos, View view, int i2) {
        StringBuilder sb = new StringBuilder();
        ReaderLog.debugWithTag("LiteReaderView", sb.append("onItemViewShow:").append(pos).toString());
        PageData data = LiteReaderView.getAdapter(this.view).getItemAt(pos);
        // With no danmu manager, only the danmu page id update is skipped; the lifecycle call
        // is still made. The hidden path has no such check.
        if (data != null && data.status == PageStatus.AD) {
            // One key serves both the danmu call and the dispatcher, so both refer to the same
            // page.
            String pageKey = AdTextViewHolder.buildPageKey(data);
            if (ReaderHelper.getDanmuManager() != null) {
                ReaderHelper.callDanmuFunc("setCurPageId", pageKey);
            }
            // The view parameter shadows the field; when it is a ViewGroup, its first child
            // replaces it, so the dispatcher gets that child rather than the container.
            if (view instanceof ViewGroup) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            ReaderLifecycleDispatcher.getInstance().onAdLoaded(pageKey, view, true);
        }
    }

    @Override
    public void onItemViewHidden(int pos, View view, int i2) {
        StringBuilder sb = new StringBuilder();
        ReaderLog.debugWithTag("LiteReaderView", sb.append("onItemViewHide:").append(pos).toString());
        PageData data = LiteReaderView.getAdapter(this.view).getItemAt(pos);
        if (data != null && data.status == PageStatus.AD) {
            if (view instanceof ViewGroup) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            ReaderLifecycleDispatcher.getInstance().onAdLoaded(AdTextViewHolder.buildPageKey(data), view, false);
        }
    }
}
