package permission.lib.api;

import java.util.List;

/**
 * The answer to a permission request.
 */
public interface OnPermissionResultCallback {

    /**
     * @param granted the permissions granted
     * @param all     whether every asked permission was granted
     */
    void onGranted(List<String> granted, boolean all);

    /**
     * @param denied the permissions refused
     * @param never  whether any of them was refused for good ("don't ask again")
     */
    void onDenied(List<String> denied, boolean never);
}
