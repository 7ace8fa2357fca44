/*
 * Stand-in for the e-book engine's cache read failure (outside code with no served package).
 */
package org.geometerplus.zlibrary.text.model;

public class CachedCharStorageException extends RuntimeException {
    public CachedCharStorageException(String message) {
        super(message);
    }
}
