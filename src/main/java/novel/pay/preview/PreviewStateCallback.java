/*
 * Declares no methods, so implementers have nothing to provide.
 */
package novel.pay.preview;

public interface PreviewStateCallback {
}
