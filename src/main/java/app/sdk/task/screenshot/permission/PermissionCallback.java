/*
 * Supplies the permissions and a request code, and receives the grant or denial.
 */
package app.sdk.task.screenshot.permission;

public interface PermissionCallback {
    String[] getPermissions();
    int getRequestCode();

    void onGranted();
    void onDenied();
}
