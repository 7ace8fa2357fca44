package feature.common.message.builder.target;

/**
 * Builds a message shown to the user: made under a key, filled from a text.
 */
public final class AdTargetImpl {
    public final String key;
    public String message;

    private AdTargetImpl(String key) {
        this.key = key;
    }

    public static AdTargetImpl create(String key) {
        return new AdTargetImpl(key);
    }

    public AdTargetImpl fromString(String text) {
        this.message = text;
        return this;
    }

    public String getMessage() {
        return message;
    }
}
