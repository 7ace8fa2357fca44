package com.baidu.searchbox.reader.view;

import android.widget.Toast;

/** The toast shown over the reader page; a page turn or tap takes it away. */
public class PageToast {
    public static Toast current;

    public static void dismiss() {
        Toast toast = current;
        if (toast != null) {
            toast.cancel();
            current = null;
        }
    }

    public static void hide() {
        dismiss();
    }
}
