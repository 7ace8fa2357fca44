/*
 * Runs a one-shot runtime permission request from a headless fragment. launch stores the
 * permission list in the arguments and adds the fragment to the activity. onResume then starts the
 * permission activity once with REQUEST_CODE. When that result comes back, onActivityResult posts
 * this fragment as a Runnable after 300 ms, and run compares the granted list with the requested
 * list, calls onGranted or onDenied, and removes the fragment. The callback is cleared before it
 * is called, so a second run only removes the fragment and reports nothing.
 */
package core.PermissionRequest.PermissionCallbacks;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;
import permission.PermissionRequest.PermissionCallback;
import permission.lib.api.PermissionHelper;

/**
 * Headless fragment that starts the permission activity once, then posts itself as the Runnable
 * on the main thread so run() reports the outcome to the callback.
 */
public final class PermissionFragment extends Fragment implements Runnable {
    /**
     * Only results carrying this code lead to the delayed check; results with any other code are
     * ignored.
     */
    public static final int REQUEST_CODE = 1025;
    private static final String PERMISSIONS_KEY = "request_permissions";

    /**
     * Stays false unless launch sets it, so an instance not set up through launch, such as one the
     * framework recreates with the default constructor, removes itself in onResume.
     */
    private boolean autoRemove;
    /**
     * Prevents onResume from starting the request again, including on the resume that follows the
     * return from the permission activity.
     */
    private boolean requestStarted;
    private PermissionCallback callbacks;

    public static void launch(final Activity activity,
                              final ArrayList<String> permissions,
                              final PermissionCallback listener) {
        final PermissionFragment request = new PermissionFragment();

        Bundle arguments = new Bundle();
        arguments.putStringArrayList(PERMISSIONS_KEY, permissions);
        request.setArguments(arguments);
        // Retaining the instance keeps requestStarted and callbacks across configuration changes,
        // so a rotation during the request neither restarts it nor drops the listener.
        request.setRetainInstance(true);

        request.setAutoRemove(true);
        request.setCallbacks(listener);

        request.addFragment(activity);
    }

    public void removeFragment(Activity activity) {
        final android.app.FragmentManager fragmentManager =
                activity.getFragmentManager();

        final FragmentTransaction transaction =
                fragmentManager.beginTransaction()
                        .remove(this);

        transaction.commitAllowingStateLoss();
    }

    public void addFragment(Activity activity) {
        final android.app.FragmentManager fragmentManager =
                activity.getFragmentManager();

        final FragmentTransaction transaction =
                fragmentManager.beginTransaction()
                        .add(this, this.toString());

        // commitAllowingStateLoss lets the add run even after the activity has saved its state,
        // but the change can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
    }

    public void setCallbacks(PermissionCallback permissionListener) {
        this.callbacks = permissionListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Posting this fragment as the Runnable means run, not this method, reads the
            // permission state and reports it.
            case REQUEST_CODE:
                // Permission request was made with Intent Permission Activity

                // Check the result after a short delay
                CursorCloser.postDelayed(this, 300L);

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fragment was not set up for a request, remove it
        if (!autoRemove) {
            removeFragment(getActivity());
            return;
        }

        // Only start the request once
        if (requestStarted) {
            return;
        }
        requestStarted = true;

        Bundle arguments = this.getArguments();
        Activity context = this.getActivity();
        // The flag is already set here, so when arguments or the activity are missing, no request
        // is started and nothing is ever reported.
        if (arguments == null || context == null) {
            return;
        }

        ArrayList<String> permissions = arguments.getStringArrayList(PERMISSIONS_KEY);

        // Start Permission Activity
        this.startActivityForResult(PermissionHelper.createIntent(getActivity(), permissions), REQUEST_CODE);
    }

    @Override
    public void run() {
        // Stop if the fragment is no longer attached
        if (!this.isAdded()) {
            // The fragment may have been removed during the 300 ms delay, in which case the result
            // is dropped.
            return;
        }

        Activity context = this.getActivity();
        if (context == null) {
            return;
        }

        // Taking the listener and nulling the field makes the report one-shot even if run is
        // posted twice.
        PermissionCallback callback = callbacks;
        callbacks = null;

        // Listener was not set, something went wrong
        if (callback == null) {
            removeFragment(getActivity());
            return;
        }

        // Take requested permissions from arguments
        Bundle arguments = this.getArguments();
        List<String> permissions = arguments.getStringArrayList(PERMISSIONS_KEY);

        // Check permissions
        List<String> grantedPermissions = PermissionHelper.getGrantedPermissions(context, permissions);
        // The outcome is decided by count alone. For example, 3 requested and 2 granted gives
        // onDenied, while an empty request list gives 0 == 0 and calls onGranted.
        if (grantedPermissions.size() == permissions.size()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }

        // Uses the activity captured after the isAdded check, so removal happens only after the
        // callback has run.
        removeFragment(context);
    }
}
