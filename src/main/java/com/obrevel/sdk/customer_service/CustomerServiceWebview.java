/*
 * Hosts a customer-service web page in a WebView and serves the page's file-upload requests with a
 * gallery or camera picker. A file request from the page arrives in onFileChosen, which stores the
 * WebView callback and opens a two-item dialog. The chosen item checks runtime permissions and
 * then starts an activity for result, keeping the launched intent in pendingIntent.
 * onActivityResult turns that intent and the returned data into a local file Uri for the stored
 * callback. Every cancel, denial or failure path goes through resetUploadState, which answers the
 * pending callback with null.
 */
package com.obrevel.sdk.customer_service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obrevel.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.task.AppUtils2;
import app.common.util.FileChooserClient;
import app.common.util.FileChooserClient.FileChooserCallback;
import app.common.util.PermissionUtil;
import app2.base.text.util.TextHelper;
import app2.sdk.core.env.SdkUtils;
import app.sdk.support.tag.BaseActivity2;

public class CustomerServiceWebview extends BaseActivity2 implements FileChooserCallback {

    /**
     * The WebView from the layout; it is configured and loaded once, in onCreate.
     */
    public WebView webView;
    /**
     * Single-Uri upload callback, read only on devices below Lollipop.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri callback handed over by the file chooser; it is cleared once a value has been
     * delivered.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * The intent last started for a result; SdkUtils.getImagePath needs it alongside the returned
     * data to locate the image.
     */
    public Intent pendingIntent;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CustomerServiceWebview.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_customer_service_webview);
        AppUtils2.setStatusBarColor(this, R.color.customer_service_blue);
        // Creates the image cache directory up front, including missing parents, so later image
        // work has a folder to write into.
        String cacheDir = SdkUtils.getImageCacheDir();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Mixed-content modes exist only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes a JSAndroid object to page scripts under the global name "Android"; JavaScript
        // must be on for this to be reachable.
        webView.addJavascriptInterface(new JSAndroid(this), "Android");
        webView.setWebChromeClient(new FileChooserClient(this));
        // A plain WebViewClient keeps page navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        // Setting: the customer service page of the task server replacement on this machine.
        webView.loadUrl(System.getProperty("obrevel.service.url", "http://127.0.0.1:18087/service") + "?device=android");
    }

    /**
     * Returning true claims the chooser request, so the stored callback must later receive a value
     * or null on every path.
     */
    @Override
    public boolean onFileChosen(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileCallback = filePathCallback;
        showPickerDialog();
        return true;
    }

    public void showPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new CancelListener());
        builder.setTitle("请选择操作");
        // Item index 0 is the gallery and 1 is the camera; these indices become request codes 0
        // and 1 in onActivityResult.
        builder.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 0: pick from gallery, otherwise: take a photo
                if (which == 0) {
                    // The gallery needs read storage access; when it is denied, the callback is
                    // released and a permission request is started, so the user has to open the
                    // picker again after granting.
                    if (PermissionUtil.isRuntimePermissionSupported()) {
                        if (!PermissionUtil.hasPermission(CustomerServiceWebview.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                            resetUploadState();
                            CustomerServiceWebview.this.checkAndRequestPermissions();
                            return;
                        }
                    }

                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // The GET_CONTENT intent for any image type is wrapped in a system
                        // chooser, and that wrapper is what pendingIntent keeps.
                        pendingIntent = Intent.createChooser(intent, null);
                        startActivityForResult(pendingIntent, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                        resetUploadState();
                    }
                } else {
                    // The camera path checks write storage before the camera permission, and only
                    // the first missing one produces its own toast.
                    if (PermissionUtil.isRuntimePermissionSupported()) {
                        if (!PermissionUtil.hasPermission(CustomerServiceWebview.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                            resetUploadState();
                            CustomerServiceWebview.this.checkAndRequestPermissions();
                            return;
                        }
                        if (!PermissionUtil.hasPermission(CustomerServiceWebview.this, android.Manifest.permission.CAMERA)) {
                            Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的相机权限", Toast.LENGTH_SHORT).show();
                            resetUploadState();
                            CustomerServiceWebview.this.checkAndRequestPermissions();
                            return;
                        }
                    }

                    try {
                        // The capture intent comes from SdkUtils; any exception while building or
                        // starting it is caught below.
                        pendingIntent = SdkUtils.buildImageCaptureIntent();
                        startActivityForResult(pendingIntent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(CustomerServiceWebview.this, "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();
                        resetUploadState();
                    }
                }
            }
        }).show();
    }

    /**
     * Requests whichever of write storage, read storage and camera are not yet granted, all under
     * request code 101. Example: with only the camera granted, the request carries the two storage
     * permissions. Nothing happens below API 23.
     */
    public final void checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> deniedPermissions = new ArrayList<>();
            deniedPermissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            deniedPermissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            deniedPermissions.add(android.Manifest.permission.CAMERA);
            if (deniedPermissions.size() == 0) {
                return;
            }
            if (PermissionUtil.isRuntimePermissionSupported()) {
                List<String> requestList = null;
                if (deniedPermissions.size() != 0) {
                    requestList = new ArrayList<>();
                    for (String permission : deniedPermissions) {
                        try {
                            // A failed check is logged, and that permission is left out of the
                            // request.
                            int result = checkSelfPermission(permission);
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                requestList.add(permission);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (requestList != null && requestList.size() > 0) {
                    int requestCode = 101;
                    requestPermissions(requestList.toArray(new String[requestList.size()]), requestCode);
                }
            }
        }
    }

    /**
     * Clears at most one pending callback per call: the single-Uri one if set, otherwise the
     * multi-Uri one. The null reply lets the page start a new file request.
     */
    public final void resetUploadState() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK answers each callback with null.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            return;
        }

        // Only the gallery (0) and camera (1) request codes are handled; other codes are ignored.
        if (requestCode == 0 || requestCode == 1) {
            try {
                // Below Lollipop the single-Uri callback is used, and from Lollipop on the array
                // callback is used; each branch returns early if its callback is null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadMessage == null) return;
                    String imagePath = SdkUtils.getImagePath(this, pendingIntent, data);
                    if (!TextUtils.isEmpty(imagePath)) {
                        File file = new File(imagePath);
                        // Only an existing file is delivered, as a file Uri. An empty path or a
                        // missing file leaves the callback set, for the resetUploadState below.
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(new File(imagePath));
                            uploadMessage.onReceiveValue(uri);
                            uploadMessage = null;
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileCallback == null) return;
                    String imagePath = SdkUtils.getImagePath(this, pendingIntent, data);
                    if (!TextUtils.isEmpty(imagePath)) {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(new File(imagePath));
                            fileCallback.onReceiveValue(new Uri[]{uri});
                            fileCallback = null;
                        }
                    }
                }
                // After a successful delivery the callback is already null, so this call only
                // answers a callback that is still pending.
                resetUploadState();
            } catch (Exception e) {
                e.printStackTrace();
                resetUploadState();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 is the request made in checkAndRequestPermissions; the pending upload is
        // cancelled whatever the outcome.
        if (requestCode == 101) {
            showPermissionDeniedToast(permissions, grantResults);
            resetUploadState();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Collects the permissions whose grant result is not GRANTED, maps each to a localized name
     * and shows them in one toast.
     */
    public void showPermissionDeniedToast(String[] permissions, int[] grantResults) {
        List<String> notGrantedPermissions = new ArrayList<>();
        {
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtil.isRuntimePermissionSupported()) {
                        notGrantedPermissions.add(permissions[i]);
                    }
                }
            }
        }
        if (notGrantedPermissions.size() > 0) {
            StringBuilder permissionNames = new StringBuilder();
            // Each name is appended after a leading comma, and substring(1) drops the first one.
            // Example: denied CAMERA and READ_EXTERNAL_STORAGE give ",storage,camera", which
            // becomes "storage,camera". Both storage permissions denied put the storage name in
            // twice.
            for (int i = 0; i < notGrantedPermissions.size(); ++i) {
                String permission = notGrantedPermissions.get(i);
                if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    permissionNames.append(TextHelper.wrap(",").append(getString(R.string.permission_storage)).toString());
                } else if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    permissionNames.append(TextHelper.wrap(",").append(getString(R.string.permission_storage)).toString());
                } else if (android.Manifest.permission.CAMERA.equals(permission)) {
                    permissionNames.append(TextHelper.wrap(",").append(getString(R.string.permission_camera)).toString());
                }
            }
            Toast.makeText(CustomerServiceWebview.this,
                    TextHelper.wrap("请允许使用\"")
                            .append(permissionNames.substring(1).toString())
                            .append("\"权限, 以正常使用APP的所有功能.").toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Closing the dialog without picking, for example with the back key, releases the pending
     * callback so the page does not wait on it.
     */
    private class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            resetUploadState();
        }
    }
}
