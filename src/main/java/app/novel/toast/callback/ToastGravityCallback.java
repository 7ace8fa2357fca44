/*
 * Callback that receives a gravity value together with a CallType.
 */
package app.novel.toast.callback;

public interface ToastGravityCallback {
    void applyGravity(CallType type, int gravity);
}
