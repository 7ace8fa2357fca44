package com.yj.obrovia.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/** Copies a text to the clipboard and says so. */
public class CopyUtils {
    public static void copyText(String text) {
        Context c = Utils.getAppContext();
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(c, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
