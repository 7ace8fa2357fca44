/*
 * Declares a single source of bytes, read one getByte call at a time.
 */
package app.cache;

public interface ByteProvider {
	byte getByte();
}
