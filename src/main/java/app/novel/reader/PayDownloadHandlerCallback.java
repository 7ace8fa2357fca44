/*
 * Turns the outcome of a Callback2 request into messages on the activity's handler: what 2 on
 * failure, and what 4 carrying the ReadingTimer on success.
 */
package app.novel.reader;

import android.os.Message;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.core.novel.feature.task.base.Callback2;
import ad.response.ReadingTimer;

public class PayDownloadHandlerCallback implements Callback2 {

    public final PayDownloadCoreStoryActivity activity;

    public PayDownloadHandlerCallback(PayDownloadCoreStoryActivity payDownloadCoreStoryActivity) {
        this.activity = payDownloadCoreStoryActivity;
    }

    @Override
    public void onFailure() {
        Message obtain = Message.obtain();
        obtain.what = 2;
        PayDownloadCoreStoryActivity.getHandler(this.activity).sendMessage(obtain);
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException for any object that is not a ReadingTimer; a null
        // result is passed on as a null obj.
        ReadingTimer readingTimer = (ReadingTimer) obj;
        Message obtain = Message.obtain();
        obtain.what = 4;
        obtain.obj = readingTimer;
        PayDownloadCoreStoryActivity.getHandler(this.activity).sendMessage(obtain);
    }
}
