/*
 * Five callbacks: cancel, confirm, and integer count, error and state events.
 */
package novel.pay.preview;

public interface PreviewStateCallback2 {
    void onCancel();

    void onConfirm();

    void onCountChanged(int i);

    void onError(int i);

    void onStateChanged(int i);
}
