package app.reader.litereader.adapter;

import app.reader.callback.TextCallback;

/**
 * The host's answer to binding the novel: the id it gives goes to the novel-id callback, as if
 * looked up; a title change is not passed on.
 */
public class NovelIdListener implements TextCallback {
    public final NovelIdCallback callback;

    public NovelIdListener(NovelIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onContentChanged(String content) {
        callback.onContentChanged(content);
    }
}
