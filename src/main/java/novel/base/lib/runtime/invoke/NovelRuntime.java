package novel.base.lib.runtime.invoke;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;

/**
 * The host as the novel pages see it: its context, and its router of commands. A command is
 * {"intent": an intent uri, "class": the screen's class}: the intent is started on that screen
 * of this app.
 */
public final class NovelRuntime {

    private static final Router ROUTER = new Router();

    private NovelRuntime() {
    }

    public static Context getAppContext() {
        return UbcUtils.getContext();
    }

    public static Router getRouter() {
        return ROUTER;
    }

    /** Starts the screens that commands name. */
    public static final class Router {

        public boolean invoke(Context context, JSONObject command) throws Exception {
            if (context == null || command == null) {
                return false;
            }
            String uri = command.optString("intent");
            Intent intent = TextUtils.isEmpty(uri) ? new Intent() : Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            String className = command.optString("class");
            if (!TextUtils.isEmpty(className)) {
                intent.setComponent(new ComponentName(context.getPackageName(), className));
            } else {
                intent.setComponent(null);
                intent.setPackage(context.getPackageName());
            }
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
