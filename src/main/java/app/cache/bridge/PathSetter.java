/*
 * Stores a path handed to this EventPusher in the static PathHolder.path field.
 */
package app.cache.bridge;

import app.EventPusher;

public final class PathSetter implements EventPusher {
    public PathSetter() {
    }

    public void setPath(String str) {
        PathHolder.path = str;
    }
}
