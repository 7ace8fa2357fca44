/*
 * Declares no methods, so it works only as a marker type.
 */
package novel.pay.preview;

public interface PayPreviewCallback {
}
