package common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.searchbox.reader.view.PageToast;

/** Shows the reader's short notices over the page (PageToast takes them away on a turn or tap). */
public class UserInfoManager {

    /** Shows text as a short toast of the given type; empty text shows nothing. */
    public static void showToast(Context context, String type, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        PageToast.dismiss();
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        PageToast.current = toast;
        toast.show();
    }
}
