package com.alnenix.support;

import android.app.Activity;
import android.content.Context;

/**
 * One permission (or group) the task page may need: check it, ask for it, open its settings.
 */
public interface OverlayPermissionChecker {

    boolean requestPermission(Activity activity);

    boolean checkPermission(Context context);

    void openSettings(Context context);
}
