package app.novel.bookshelf.action;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.toast.ToastHelper2;
import ad.response.ReadRecord;

/**
 * The shelf's answer to a book's redirect (RedirectTask): the page the server names for the book
 * opens inside the app; without one the user is told the request failed.
 */
public class NovelShelfActionHandler implements Callback2<ReadRecord> {
    public final NovelBookShelfTab tab;

    public NovelShelfActionHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(ReadRecord record) {
        // RedirectTask keeps the page url in title.
        if (record == null || TextUtils.isEmpty(record.title)) {
            onFailure();
            return;
        }
        NovelUtils.openUriInside(tab.getContext(), Uri.parse(record.title));
    }

    @Override
    public void onFailure() {
        if (tab.getContext() != null) {
            ToastHelper2.makeText(tab.getContext(), R.string.novel_net_error).show(false);
        }
    }
}
