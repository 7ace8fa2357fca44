/*
 * Registry with one shared empty instance; the constructor ignores its flag and keeps nothing.
 */
package proto.lite;

import java.util.Collections;

public class ExtensionRegistryLite {

    public static final ExtensionRegistryLite EMPTY_REGISTRY = new ExtensionRegistryLite(true);

    public ExtensionRegistryLite(boolean empty) {
        Collections.emptyMap();
    }

}
