/*
 * Shows text, reward and highlighted messages through TextToast and RewardToast, always building
 * them on the main looper by posting a Runnable, so these methods can be called from any thread.
 * Apart from showHighlighted, each method returns at once when context is null. The synchronized
 * methods hold the class lock only while posting, not while the toast is displayed.
 * showToastWhenReady differs by keeping its toast in the shared toastView field through initToast
 * before showing it.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ToastUtil {
    /**
     * Last toast built by initToast; replaced on every initToast call.
     */
    private static TextToast toastView;

    public static synchronized void showDialog(final Context context, final String appName, final String text) {
        if (context == null) {
            return;
        }
        // Only errors from creating the Handler or posting reach this catch; failures inside the
        // Runnable happen later on the main thread, outside this block.
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RewardToast rt = new RewardToast(context);
                    rt.showReward(appName, text);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logError("hyw", "ToastUtil show Exception:" + ex.getMessage());
        }
    }

    public static synchronized void resetToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // hideNow acts on the toast just created, before its text is shown.
                    TextToast toast = new TextToast(context);
                    toast.hideNow();
                    toast.showText(text);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logError("hyw", "ToastUtil show Exception:" + ex.getMessage());
        }
    }

    public static synchronized void showToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    TextToast textToast = new TextToast(context);
                    textToast.showText(text);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logError("hyw", "ToastUtil show Exception:" + ex.getMessage());
        }
    }

    public static synchronized void showToastWhenReady(final Context context, final String text) {
        if (context == null) {
            return;
        }
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows the text only if a TextToast could be created; when the constructor
                    // throws, the trace is printed and the text is dropped.
                    if (ToastUtil.initToast(context)) {
                        toastView.showText(text);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logError("hyw", "ToastUtil show Exception:" + ex.getMessage());
        }
    }

    public static boolean initToast(Context context) {
        if (context == null) {
            return false;
        }
        try {
            toastView = new TextToast(context);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the other methods, text is used before posting and context is not checked, so a null
     * text throws on the calling thread.
     */
    public static void showHighlighted(final Context context, final String text) {
        // 创建一个SpannableStringBuilder对象
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(text);

        // 定义高亮颜色
        ForegroundColorSpan highlightColorSpan = new ForegroundColorSpan(Color.YELLOW);
        ForegroundColorSpan highlightColorSpan2 = new ForegroundColorSpan(Color.YELLOW);

        // 找到"["、"]"和"分钟"的位置
        int startIndex = text.indexOf("[");
        int endIndex = text.indexOf("]");
        int startIndex2 = text.indexOf("分钟");

        // 将"["到"]"（含括号）设置成高亮
        if (startIndex >= 0 && endIndex > startIndex && endIndex < text.length()) {
            ssBuilder.setSpan(highlightColorSpan, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // 将"分钟"及其前一个字符设置成高亮
        if (startIndex2 - 1 >= 0 && startIndex2 <= text.length() -2) {
            ssBuilder.setSpan(highlightColorSpan2, startIndex2 - 1, startIndex2 + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TextToast textToast = new TextToast(context);
                textToast.showSpannable(ssBuilder);
            }
        });
    }
}
