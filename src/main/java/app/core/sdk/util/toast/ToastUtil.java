/*
 * Shows a short toast through the SDK's application context, doing nothing for a null or empty
 * message.
 */
package app.core.sdk.util.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

/**
 * 显示Toast工具类
 *
 */

public class ToastUtil {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(KanNewsSDK.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
