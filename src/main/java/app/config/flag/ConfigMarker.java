package app.config.flag;

/**
 * Declares no members; implementing it adds nothing to enforce.
 */
public interface ConfigMarker {
}
