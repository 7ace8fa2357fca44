package app.cache.common;

import android.content.Context;
import android.content.Intent;

import app.core.novel.feature.task.base.NovelUtils;

import com.baidu.searchbox.SchemeNotSupportDialogActivity;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class UbcReporter implements UbcHolder.UbcWrapper {

    @Override
    public void showSchemeNotSupported(Context context) {
        NovelUtils.startActivity(context, new Intent(context, SchemeNotSupportDialogActivity.class));
    }

    @Override
    public void reportEvent(String id, String content) {
        // The content is the event's JSON; content that is not JSON is dropped without any error.
        try {
            CursorCloser.getInstance().onEvent2(id, new JSONObject(content));
        } catch (JSONException e) {
            // not a JSON object: nothing to send
        }
    }
}
