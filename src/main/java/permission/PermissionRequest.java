package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.PermissionRequest.PermissionCallbacks.PermissionFragment;
import permission.lib.api.OnPermissionResultCallback;
import permission.lib.api.PermissionHelper;

/**
 * The permission requests of the screens, over PermissionHelper: checks, a request built by
 * PermissionChecker2.with(...).permission(...).callback(...) (which starts it), a plain request whose answer
 * is granted-or-not (PermissionCallback), and the app's settings page. The same types stand under
 * PermissionRequest.PermissionCallbacks, as some callers name them.
 */
public final class PermissionRequest {

    private PermissionRequest() {
    }

    /**
     * Whether all the asked permissions are granted.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The granted permissions (all: every one asked), then the refused ones (never: refused for
     * good).
     */
    public interface PermissionCallback2 {
        void onGranted(List<String> granted, boolean all);

        /**
         * The refused permissions; by default handed to onRationale, the name some callers use.
         */
        default void onDenied(List<String> denied, boolean never) {
            onRationale(denied, never);
        }

        default void onRationale(List<String> denied, boolean permanentlyDenied) {
        }
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        Object c = host;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static Context contextOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        }
        return (Context) host;
    }

    public static class PermissionChecker2 {

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public static Builder with(Fragment fragment) {
            return new Builder(fragment);
        }

        public static Builder request(Context context) {
            return new Builder(context);
        }

        public static boolean hasPermissions(Context context, String... permissions) {
            return context != null && PermissionHelper.isGranted(context, permissions);
        }

        public static boolean hasPermissions(Context context, List<String> permissions) {
            return hasPermissions(context, permissions.toArray(new String[0]));
        }

        public static boolean isGranted(Context context, String... permissions) {
            return hasPermissions(context, permissions);
        }

        public static boolean isGranted(Context context, List<String> permissions) {
            return hasPermissions(context, permissions);
        }

        public static boolean checkPermissions(Context context, String... permissions) {
            return hasPermissions(context, permissions);
        }

        public static boolean checkPermissions(Context context, List<String> permissions) {
            return hasPermissions(context, permissions);
        }

        /**
         * Asks for the permissions; the callback hears whether all are granted.
         */
        public static void requestPermissions(Activity activity, String[] permissions, final PermissionCallback callback) {
            new Builder(activity).permission(permissions).callback(new PermissionCallback2() {
                @Override
                public void onGranted(List<String> granted, boolean all) {
                    if (all && callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            });
        }

        public static void requestPermissions(Activity activity, List<String> permissions, PermissionCallback callback) {
            requestPermissions(activity, permissions.toArray(new String[0]), callback);
        }

        /**
         * Asks again for permissions refused before.
         */
        public static void requestAgain(Activity activity, List<String> permissions, PermissionCallback callback) {
            requestPermissions(activity, permissions, callback);
        }

        /**
         * The app's settings page, where permissions refused for good are given.
         */
        public static void startPermissionActivity(Context context, String... permissions) {
            Activity activity = activityOf(context);
            if (activity != null) {
                PermissionHelper.startPermissionActivity(activity, permissions);
            }
        }

        public static void startPermissionActivity(Context context, List<String> permissions) {
            startPermissionActivity(context, permissions.toArray(new String[0]));
        }

        /**
         * The settings page; back from it, the callback hears whether all the permissions are
         * granted now.
         */
        public static void startPermissionActivity(Context context, List<String> permissions, PermissionCallback callback) {
            Activity activity = activityOf(context);
            if (activity != null) {
                PermissionFragment.launch(activity, new ArrayList<>(permissions), callback);
            }
        }

        public static void startPermissionActivity(Context context, String[] permissions, PermissionCallback callback) {
            startPermissionActivity(context, Arrays.asList(permissions), callback);
        }

        public static void openAppSettings(Context context, List<String> permissions) {
            startPermissionActivity(context, permissions);
        }

        public static void openAppSettings(Context context, String... permissions) {
            startPermissionActivity(context, permissions);
        }

        public static void openPermissionSettings(Context context, List<String> permissions, PermissionCallback callback) {
            startPermissionActivity(context, permissions, callback);
        }

        public static void showSettingsDialog(Context context, List<String> permissions, PermissionCallback callback) {
            startPermissionActivity(context, permissions, callback);
        }
    }

    /**
     * One request: the permissions, the callback, then start() (or request(callback)).
     */
    public static class Builder {
        private final Object host;
        private final List<String> permissions = new ArrayList<>();
        private PermissionCallback2 callback;

        Builder(Object host) {
            this.host = host;
        }

        public Builder permission(String... permissions) {
            if (permissions != null) {
                this.permissions.addAll(Arrays.asList(permissions));
            }
            return this;
        }

        public Builder permission(List<String> permissions) {
            if (permissions != null) {
                this.permissions.addAll(permissions);
            }
            return this;
        }

        public Builder permissions(String... permissions) {
            return permission(permissions);
        }

        public Builder permissions(List<String> permissions) {
            return permission(permissions);
        }

        public Builder callback(PermissionCallback2 callback) {
            this.callback = callback;
            start();
            return this;
        }

        public Builder setCallback(PermissionCallback2 callback) {
            return callback(callback);
        }

        /**
         * Starts the request when a callback is set; returns the builder.
         */
        public Builder request() {
            if (callback != null) {
                start();
            }
            return this;
        }

        public void request(PermissionCallback2 callback) {
            start(callback);
        }

        public void start(PermissionCallback2 callback) {
            this.callback = callback;
            start();
        }

        public void start() {
            final PermissionCallback2 cb = callback;
            Activity activity = activityOf(host);
            if (activity == null) {
                Context context = contextOf(host);
                String[] asked = permissions.toArray(new String[0]);
                if (cb != null) {
                    if (context != null && PermissionHelper.isGranted(context, asked)) {
                        cb.onGranted(new ArrayList<>(permissions), true);
                    } else {
                        cb.onDenied(new ArrayList<>(permissions), false);
                    }
                }
                return;
            }
            PermissionHelper.with(activity).permission(permissions).request(new OnPermissionResultCallback() {
                @Override
                public void onGranted(List<String> granted, boolean all) {
                    if (cb != null) {
                        cb.onGranted(granted, all);
                    }
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    if (cb != null) {
                        cb.onDenied(denied, never);
                    }
                }
            });
        }
    }

    /**
     * The same types under the names some callers use.
     */
    public interface PermissionCallbacks {

        interface PermissionCallback extends PermissionRequest.PermissionCallback {
        }

        interface PermissionCallback2 extends PermissionRequest.PermissionCallback2 {
        }

        class PermissionChecker2 extends PermissionRequest.PermissionChecker2 {
        }

        class PermissionChecker extends PermissionRequest.PermissionChecker2 {
        }

        /**
         * The default answers of PermissionCallback2 (a refusal needs no action).
         */
        class PermissionDispatcher {
            public static void dispatch(PermissionRequest.PermissionCallback2 callback, List<String> denied, boolean never) {
            }

            public static void notifyDenied(PermissionRequest.PermissionCallback2 callback, List<String> denied, boolean never) {
            }
        }
    }
}
