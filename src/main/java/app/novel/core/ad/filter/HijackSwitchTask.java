package app.novel.core.ad.filter;

import android.content.SharedPreferences;

import org.json.JSONObject;

import app.context.AppContext;
import sdk.novel.core.runtime.http.HttpClientFactory;
import sdk.novel.core.runtime.http.HttpRequestBuilder;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;

/**
 * Asks for the switch of web site books (whether their pages may be read in the reader) once the
 * stored one has expired: the reply's "is_open" and "expire" (seconds) go to "NOVEL_SP_READER",
 * where the scheme bridge reads them; a failed reply keeps the stored values.
 */
public class HijackSwitchTask extends Thread {

    @Override
    public void run() {
        try {
            HttpRequestBuilder requestBuilder = HttpClientFactory.getInstance().newRequest(AppContext.getApplication());
            String body = requestBuilder.timeout(5000)
                    .url("https://novelapi.reader-host.example/boxnovel/hijackswitch")
                    .build().execute().bodyString();
            JSONObject data = new JSONObject(body).optJSONObject("data");
            SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
            if (data == null || preferences == null) {
                return;
            }
            preferences.edit().putBoolean("key_novel_hijack_switch_is_open", data.optInt("is_open", 1) == 1)
                    .putLong("key_novel_hijack_switch_expire", data.optLong("expire", -1L)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
