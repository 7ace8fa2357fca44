package frame.base.lib.core.res;

import android.content.Context;

import app.ad.inner.union.stats.UbcUtils;

/**
 * A path of names into the app's string resources: node("a").child("b") is the string named
 * "a_b". getValue gives the string, or the path itself when no such string stands.
 */
public class ResourceTree {
    public final String path;

    public ResourceTree(String path) {
        this.path = path;
    }

    public static ResourceTree node(String name) {
        return new ResourceTree(name);
    }

    public ResourceTree child(String name) {
        return new ResourceTree(path + "_" + name);
    }

    public String getValue() {
        Context context = UbcUtils.getAppContext();
        if (context == null) {
            return path;
        }
        int id = context.getResources().getIdentifier(path, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : path;
    }
}
