package app.novel.detail.core.host;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.scheme.dispatch.SchemeRouter;
import novel.base.lib.runtime.invoke.NovelRuntime;

/**
 * How the novel pages ask the host to do something: a command ({"intent": ..., "class": ...})
 * through the host's router, a scheme through the scheme router.
 */
public final class HostBridge {

    private static final Invoker INVOKER = new Invoker();

    private HostBridge() {
    }

    public static Invoker getInvoker() {
        return INVOKER;
    }

    public static final class Invoker {

        /** A command given as JSON text. */
        public boolean invokeCommand(Context context, String command) {
            try {
                return NovelRuntime.getRouter().invoke(context, new JSONObject(command));
            } catch (Exception e) {
                return false;
            }
        }

        /** {"scheme": ...} goes to the scheme router; anything else is a command. */
        public boolean invokeScheme(Context context, JSONObject json) throws Exception {
            String scheme = json == null ? null : json.optString("scheme");
            if (!TextUtils.isEmpty(scheme)) {
                return SchemeRouter.invoke(context, scheme);
            }
            return NovelRuntime.getRouter().invoke(context, json);
        }
    }
}
