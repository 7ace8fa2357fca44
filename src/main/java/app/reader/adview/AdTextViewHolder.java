/*
 * Binds a page whose ad view comes from the reader bridge. The page's chapter, page index and
 * status form a key, and an ad view is fetched for that key only when the frame's first child
 * doesn't already carry it. A fetched view is detached from any old parent, tagged with the key
 * and becomes the frame's only child.
 */
package app.reader.adview;

import app.reader.model.PageStatus;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;

public class AdTextViewHolder extends BaseViewHolder {

    public AdTextViewHolder(ViewGroup parent ) {
        super( new FrameLayout(parent.getContext()) );
        // Full width and content height, since -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        itemView.setLayoutParams( lp );
    }

    public static String buildPageKey(PageData item) {
        // Chapter 3, page 5 and a status with ordinal 2 give "3-5-2".
        String key = item.chapterIndex + "-" + item.pageIndex + "-" + item.status.ordinal();
        ReaderLog.debugWithTag("AdViewHolder", "getAdTextPageKey:" + key);
        return key;
    }                           

    @Override
    public void bind(Object data, int position) {
        boolean readyAdded;
        View child;
        PageData item = (PageData) data;
        String key = buildPageKey(item);
        // A first child tagged with the same key means this ad is already shown, so nothing is
        // rebuilt.
        if (itemView != null && !TextUtils.isEmpty(key)
                && (child = ((ViewGroup) itemView).getChildAt(0)) != null
                && child.getTag() instanceof String && child.getTag().equals(key)) {
            readyAdded = true;
        } else {
            readyAdded = false;
        }
        if (!readyAdded) {
            View adView = null;
            ReaderViewBridge rv = ReaderManager.getInstance(itemView.getContext()).readerLauncher;
            if (rv != null && !TextUtils.isEmpty(key)) {
                adView = rv.createViewForType("get_lite_reader_ad_view", key);
                ViewGroup parent;
                // addView throws if the view still has a parent.
                if (adView != null && (parent = ((ViewGroup) adView.getParent())) != null) {
                    parent.removeView(adView);
                }
            }
            if (adView != null) {
                adView.setTag(key);
                ((ViewGroup) itemView).removeAllViews();
                ((ViewGroup) itemView).addView(adView);
                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

}
