/*
 * Behaves the same as AppCore. onCreate inflates the subclass layout, runs initViews on the ready
 * views, and then disables cancel-on-outside-touch. onStart centers the window, sets it 380dp wide
 * and lets its height wrap the content.
 */
package app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;

import app.kan.sdk.device.display.ScreenUtil;

public abstract class BaseDialog3 extends BaseDialog2 {

    public BaseDialog3(@NonNull Context context) {
        super(context, R.style.SdkDialogCustomeStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so that findViewById in subclasses finds the
        // views.
        setContentView(getLayoutId());
        initViews();
        // Executes after initViews, so this false value wins over any value a subclass sets there.
        setCanceledOnTouchOutside(false);
    }

    // 仅调整窗口大小，不控制背景
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts 380dp to pixels for the current screen density, giving a fixed width whatever
        // the screen size.
        lp.width = ScreenUtil.dpToPx(380f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 子类实现的布局资源
     */
    public abstract int getLayoutId();

    /**
     * 子类实现的初始化方法
     */
    public abstract void initViews();
}
