/*
 * Empty abstract class with no members; it can only be extended, not instantiated.
 */
package reader.playback;

public abstract class ReaderBase {
}
