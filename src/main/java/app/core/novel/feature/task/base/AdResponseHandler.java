/*
 * Turns a NovelBaseTask's network response into a result for the task's callback. parseAdContent
 * yields the body string. onResponse passes that string to the task's parser, then calls onSuccess
 * with a non-null result or onFailure otherwise. onError calls onFailure. When the task has no
 * callback, the parse still runs but nothing is reported.
 */
package app.core.novel.feature.task.base;

import app.provider.util.StringUtils2;
import okhttp3.Response;
import app.ad.inner.net.http.NetworkResponse;
import app.ad.inner.net.http.ResponseCallback;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class AdResponseHandler implements ResponseCallback {
    public final NovelBaseTask task;

    public AdResponseHandler(NovelBaseTask task) {
        this.task = task;
    }

    @Override
    public Object parseAdContent(NetworkResponse response) {
        String str = null;
        // Unsuccessful responses or ones without an HTTP response, and tasks that are not chapter
        // tasks, read the body as plain text; a null response yields no body.
        if (response == null || response.httpResponse == null || !response.httpResponse.isSuccessful() || !NovelBaseTask.isChapterTask(this.task)) {
            try {
                str = response == null ? null : response.getBody();
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        } else {
            // Successful chapter responses carry a gzip-compressed body
            try {
                Response httpResponse = response.httpResponse;
                // With no body the stream is null, so the GZIPInputStream constructor throws and
                // the catch below leaves str null; a body that is not gzip data fails the same
                // way.
                InputStream stream = (httpResponse == null || httpResponse.body() == null) ? null : response.httpResponse.body().byteStream();
                str = okio.Okio.buffer(okio.Okio.source(new GZIPInputStream(stream))).readUtf8();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return str;
    }

    @Override
    public void onResponse(String body, int code) {
        Object rst = NovelBaseTask.parseResponseOf(this.task, body);
        if (NovelBaseTask.getCallback(this.task) != null) {
            if (rst != null) {
                NovelBaseTask.getCallback(this.task).onSuccess(rst);
            } else {
                NovelBaseTask.getCallback(this.task).onFailure();
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (NovelBaseTask.getCallback(this.task) != null) {
            NovelBaseTask.getCallback(this.task).onFailure();
        }
    }
}
