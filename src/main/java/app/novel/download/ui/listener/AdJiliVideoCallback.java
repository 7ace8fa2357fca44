/*
 * Receives the result of a video ad request and posts one of the video activity's inner-class
 * tasks through CursorCloser.post. On success that task is built from the AdInfo; on error it is
 * built with null.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.novel.ad.video.AdInfo;
import app.novel.ad.video.VideoCallback;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AdJiliVideoCallback implements VideoCallback {
    public final NovelAdJiliVideoActivity activity;

    public AdJiliVideoCallback(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The success payload is cast without a check, so a payload that is not an AdInfo throws
        // ClassCastException before anything is posted.
        AdInfo info = (AdInfo) o;
        CursorCloser.post(activity.new VideoEventMarker(info));
    }

    @Override
    public void onError(String msg) {
        CursorCloser.post(activity.new ErrorTarget(null));
    }
}
