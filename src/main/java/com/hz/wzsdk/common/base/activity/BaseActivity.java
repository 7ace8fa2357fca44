package com.hz.wzsdk.common.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import com.hz.wzsdk.common.fragmentation.SupportActivity;

import java.lang.ref.WeakReference;

/**
 * The SDK's activity base: a main-thread handler whose messages go to onHandler() while the
 * activity lives, and a click listener that subclasses fill. The page stack comes from
 * SupportActivity.
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {

    private static class SafeHandler extends Handler {
        private final WeakReference<BaseActivity> ref;

        SafeHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseActivity activity = ref.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.onHandler(msg);
            }
        }
    }

    private final Handler mHandler = new SafeHandler(this);

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Handles the messages sent through sendEmptyMessage/sendMessage, on the main thread.
     */
    protected void onHandler(Message msg) {
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
