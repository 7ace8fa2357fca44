package app.novel.book;

import android.content.Context;

import base.app.activity.util.ActivityStack;

/** Opens the novel's web pages for the bottom bar (NovelUtils.createDao). */
public class NovelDao {

    /** Opens a page in the app's light browser; the flag only says it is the app's own page. */
    public void openUrl(Context context, String url, boolean inside) {
        ActivityStack.openUrl(context, url);
    }
}
