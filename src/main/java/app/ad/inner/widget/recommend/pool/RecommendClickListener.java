package app.ad.inner.widget.recommend.pool;

import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;

import app.novel.download.ChapterItem;
import app.novel.reader.NovelUtils;

/** Opens a recommended book in the lite reader and reports the click. */
public final class RecommendClickListener implements View.OnClickListener {
    public final RecommendPool pool;
    public final ChapterItem item;
    public final String bookId;
    public final boolean isBuy;

    public RecommendClickListener(RecommendPool pool, ChapterItem item, String bookId, boolean isBuy) {
        this.pool = pool;
        this.item = item;
        this.bookId = bookId;
        this.isBuy = isBuy;
    }

    @Override
    public void onClick(View view) {
        pool.reportEvent("click", bookId, isBuy);
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("param", new JSONObject().put("gid", item.id).put("bookname", item.title).toString());
        } catch (Exception e) {
            return;
        }
        NovelUtils.openReader(view.getContext(), params, true);
    }
}
