package com.alnenix.support;

import java.util.List;

/**
 * Outcome of a runtime permission request.
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}
