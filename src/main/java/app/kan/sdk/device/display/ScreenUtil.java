/*
 * Reads screen width, height and density from the application resources held in KanNewsSDK.app, so
 * that field must be set before any call.
 */
package app.kan.sdk.device.display;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

/**
 * 获取屏幕尺寸相关工具类
 */

public class ScreenUtil {

    /**
     * 获取屏宽
     *
     * @return 当前手机屏幕的宽度
     */
    public static final int getScreenWidth() {
        return KanNewsSDK.app.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏高
     *
     * @return 当前手机屏幕的高度
     */
    public static final int getScreenHeight() {
        return KanNewsSDK.app.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dpValue) {
        float scale = KanNewsSDK.app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
