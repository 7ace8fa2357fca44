package app.novel.core.ad.filter;

import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;

/**
 * Keeps the filtered-words list of web site books (the reply of the list request, asked with
 * If-Modified-Since): a new list and its Last-Modified go to "NOVEL_SP_READER", where the pirated
 * page bridge reads the list; an unchanged (304) or failed reply keeps the stored one.
 */
public class FilterListCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
        if (response.code() != 200 || body == null || preferences == null) {
            response.close();
            return;
        }
        String lastModified = response.header("Last-Modified", "");
        preferences.edit().putString("key_huangfan_filter_text", body.string())
                .putString("key_huangfan_fiter_last_modified", lastModified).apply();
    }
}
