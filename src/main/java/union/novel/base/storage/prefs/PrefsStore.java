package union.novel.base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * A named private preferences file of the app; subclasses read and write it through mSp.
 */
public class PrefsStore {
    public final SharedPreferences mSp;

    public PrefsStore(String name) {
        mSp = AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
