/*
 * Generic listener for a dialog's buttons, typed result, dismissal and check box.
 */
package app.novel.callback;

public interface DialogCallback<T> {
    void onConfirm();
    void onNeutral();
    void onResult(T result);
    void onCancel();
    void onDismiss();
    void onChecked(boolean checked);
}
