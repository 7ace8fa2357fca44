/*
 * Shows a small activity window that closes itself after 2500 ms. The window is 100 by 100 pixels
 * and pinned to the top-left corner, and onDestroy cancels the pending close.
 */
package com.hz.sdk.core.provider;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class TransActivity extends Activity {

    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // 以下的宽、高、xy是设置的坐标宽高(单位像素)
        params.x = 0;
        params.y = 0;
        params.width = 100;
        params.height = 100;
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to whatever lies behind it, and
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
