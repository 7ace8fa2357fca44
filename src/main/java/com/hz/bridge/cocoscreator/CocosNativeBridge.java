/*
 * Static entry points the script layer calls into for toasts, dialogs, vibration, clipboard,
 * device and network info, and exiting. Methods that need an Activity fetch it from ActivityHolder
 * and return quietly when there is none; UI work is posted to that activity's UI thread. Results
 * go back to the script layer as JavaScript run through ActivityHolder.evaluateJs, calling
 * window.onNetworkChanged, window.nativeDialogCallback or window.onBack.
 */
package com.hz.bridge.cocoscreator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.bridge.cocoscreator.ActivityHolder;
import com.hz.bridge.cocoscreator.common.BridgeLogger;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.BatteryUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.NetworkUtils;

import java.util.Locale;

public class CocosNativeBridge {

    /**
     * 退出应用
     */
    public static void exitApp() {
        // Ends the whole process at once with status 0; activity lifecycle callbacks are not run
        // first.
        System.exit(0);
    }

    public static void notifyNetworkChanged(int networkType) {
        // The int is quoted, so the script gets a string, e.g. 3 becomes "3"; the && guard skips
        // the call when no handler is defined.
        ActivityHolder.evaluateJs("window.onNetworkChanged && window.onNetworkChanged(\""+networkType+"\");");
    }

    public static void showToast(final String desc, final int duration) {
        if (getActivity() == null) {
            return;
        }
        // The toast is posted to the UI thread because Toast must be created there; any failure
        // inside is swallowed, so the caller gets no signal.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String cont = desc != null ? desc : "";
                    // Null text shows as empty. A duration above 2000 ms, or LENGTH_LONG, shows a
                    // long toast; any other value shows a short one.
                    int calc = duration > 2000 || duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                    Toast.makeText(getActivity(), cont, calc).show();
                } catch (Throwable e) {

                }
            }
        });
    }

    public static String getPackageName() {
        // Returns null when no activity is held.
        return getActivity() != null ? getActivity().getPackageName() : null;
    }

    public static String getSdkVersion() {
        return TokenManager.getBridgeVersion();
    }

    public static void openDeviceSettings() {
        if (getActivity() == null) {
            return;
        }
        BatteryUtils.openSettings(getActivity());
    }

    public static String getSystemInfoJson() {
        String cont = null;
        try {
            // String fields are quoted in the JSON text and numeric ones are not; pixelRatio is
            // always written as 1.0.
            cont = "{\"brand\":\""+Build.BRAND+"\",\"model\":\""+Build.MODEL+"\",\"screenWidth\":"+
                    TokenManager.getSignalLevel(getActivity())+",\"screenHeight\":"+TokenManager.getScreenHeight(getActivity())+",\"pixelRatio\":"+1.0F+","+
                    "\"language\":\""+Locale.getDefault().getLanguage()+"\",\"osName\":\""+TokenManager.getOsName()+"\",\"osVerCode\":"+TokenManager.getBatteryStatusCode()+
                    ",\"osVerName\":\""+TokenManager.getOsVersionName()+"\"}";
            Logger2.debug2("--------------->"+ cont);
        } catch (Throwable e) {
            BridgeLogger.logError("common get system info fail", e);
            // On any failure the caller gets null, not partial JSON.
            cont = null;
        }

        return cont;
    }

    public static String getPlaceholder() {
        // Always returns the empty string.
        return "";
    }

    public static void showDialog(final String title, final String message, final boolean showCancel, final String cancelText,
                                String p1, final String confirmText, String p2) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger2.debug2("android show dialog");
                // Null texts fall back to fixed defaults, so a dialog always has a title and both
                // button labels.
                String tip = title != null ? title : "提示";
                String cont = message != null ? message : "";
                String confirm = confirmText != null ? confirmText : "确定";
                String cancel = cancelText != null ? cancelText : "取消";
                try {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                            .setTitle(tip)
                            .setMessage(cont)
                            .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm reports ("0", "1"), cancel reports ("0", "0"), and a
                                    // failure to build or show reports ("1", message).
                                    invokeDialogCallback("0", "1");
                                    dialog.dismiss();
                                }
                            });
                    // Without showCancel the dialog has only the confirm button, so the script
                    // only ever sees ("0", "1") or an error.
                    if (showCancel) {
                        alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                invokeDialogCallback("0", "0");
                                dialog.dismiss();
                            }
                        });
                    }
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                } catch (Throwable e) {
                    // If the exception has no message, Java concatenation later turns it into the
                    // text "null", so the script receives "null".
                    invokeDialogCallback("1", e.getMessage());
                    BridgeLogger.logError("android dialog err", e);
                }
            }
        });
    }

    protected static void invokeDialogCallback(String outside, String inside) {
        // Unlike onNetworkChanged, this call has no existence check, so the page must define
        // window.nativeDialogCallback.
        ActivityHolder.evaluateJs("window.nativeDialogCallback(\""+outside+"\", \""+inside+"\");");
    }

    public static String getDeviceUid() {
        return TokenManager.getDeviceUid();
    }

    private static Activity getActivity() {
        return ActivityHolder.getActivity();
    }

    /**
     * 设备振动
     */
    public static void vibrate2(final int mode) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Vibrator vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // Mode 1 vibrates for 400 ms; any other value, including 0 or negatives,
                    // vibrates for 100 ms.
                    int stamp = mode == 1 ?  400 : 100;
                    vibrator.vibrate(stamp);
                } catch (Throwable e) {

                }
            }
        });
    }

    public static void notifyBackPressed() {
        // Calls window.onBack without an existence check, so the page must define it.
        ActivityHolder.evaluateJs("window.onBack();");
    }

    public static String getNetworkType() {
        String single = "";
        NetworkUtils.NetworkType xes = NetworkUtils.getNetworkType(getActivity());
        // Maps each known network type to a lowercase label; any other value becomes "unknown".
        switch (xes) {
            case NETWORK_NO:
                single = "none";
                break;
            case NETWORK_2G:
                single = "2g";
                break;
            case NETWORK_3G:
                single = "3g";
                break;
            case NETWORK_4G:
                single = "4g";
                break;
            case NETWORK_5G:
                single = "5g";
                break;
            case NETWORK_WIFI:
                single = "wifi";
                break;
            default:
                single = "unknown";
                break;
        }
        return single;
    }

    /**
     * 剪切板
     */
    public static void copyToClipboard(final String content) {
        if (getActivity() == null) {
            return;
        }
        // Null or empty content is ignored, leaving the clipboard unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            ClipboardManager cm = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is stored as plain text with the label "text".
            ClipData mData = ClipData.newPlainText("text", content);
            cm.setPrimaryClip(mData);
        } catch (Throwable e) {

        }
    }

}
