package app.ad.inner.widget.novel.reader;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/**
 * The "查看" action of the added-to-shelf toast: opens the shelf and logs the click the way the
 * toast's showing was logged.
 */
public class ShelfToastCallback implements View.OnClickListener {
    public final boolean canGuide;
    public final String ubcFrom;
    public final String ubcPage;
    public final String ubcValue;
    public final String gid;
    public final String cid;

    public ShelfToastCallback(boolean canGuide, String ubcFrom, String ubcPage, String ubcValue, String gid, String cid) {
        this.canGuide = canGuide;
        this.ubcFrom = ubcFrom;
        this.ubcPage = ubcPage;
        this.ubcValue = ubcValue;
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    public void onClick(View v) {
        NovelHomeActivity.launch(v.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
        if (canGuide) {
            CursorCloser.logEvent("novel", "click", "addedtoshelf", "toast", null);
        } else {
            CursorCloser.logDetailedEvent(ubcFrom, "click", ubcPage, "toast", ubcValue, gid, cid);
        }
    }
}
