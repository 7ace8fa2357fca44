package com.yj.obrovia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens a QQ chat or group through QQ's own scheme; says so when QQ is not installed. */
public class AppOpenUtils {
    public static void openQQChat(Context context, String qq) {
        open(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq));
    }

    public static void openQQGroup(Context context, String qq) {
        open(context, "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=" + Uri.encode(qq));
    }

    private static void open(Context context, String uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (RuntimeException e) {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
