/*
 * Base class for auth pages: it holds the host activity weakly, along with the application context
 * and the verify helper, and create2 picks the concrete page from the SDK type. Subclasses build
 * their pages with the shared createSwitchView and updateSizeForOrientation helpers. release
 * undoes the listener and custom view registrations so the helper can be set up again.
 */
package com.hz.wzsdk.core.bll.login.authpage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;

import java.lang.ref.WeakReference;

/**
 * 一键登录授权页基类
 */
public abstract class AdUrlClickListener implements AuthPage {

    /**
     * Held weakly so the page does not keep a finished activity alive. Callers dereference get()
     * directly, so the activity must still exist when they run.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Application context, used for views, strings and toasts without tying them to the activity.
     */
    public Context appContext;

    public UMVerifyHelper verifyHelper;

    SwitchListener switchListener;

    /**
     * Page size set by updateSizeForOrientation, in the units px2dip returns; both stay 0 until it
     * runs.
     */
    public int pageWidth;
    public int pageHeight;

    public AdUrlClickListener(Activity activity, UMVerifyHelper verifyHelper) {
        this.activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
        this.verifyHelper = verifyHelper;
    }

    public static AdUrlClickListener create2(Activity activity, UMVerifyHelper verifyHelper) {
        // SDK type 2 gets AdDispatcher; every other value gets AdTargetImpl.
        if (ContentConfig.getWz_sdk_type() != 2) {
            return  new AdTargetImpl(activity, verifyHelper);
        } else {
            return new AdDispatcher(activity, verifyHelper);
        }
    }
    
    protected View createSwitchView(int topOffset) {
        TextView other = new TextView(appContext);
        // Width wraps the text and height is fixed at 50dp. topOffset is treated as dp, and the
        // centering rule applies only when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(50));
        lp.setMargins(0, DensityUtils.dip2px(topOffset), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        other.setText(R.string.hzwz_text_switch_other_ways);
        other.setTextColor(Color.BLACK);
        other.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        other.setLayoutParams(lp);
        return other;
    }


    /**
     * 根据不同的orientation来更新page size
     */
    protected void updateSizeForOrientation(int orientation) {
        int sw = DensityUtils.px2dip(ScreenUtils.getScreenWidth());
        int sh = DensityUtils.px2dip(ScreenUtils.getScreenHeight());

        // Starts from the display's actual rotation. That rotation is kept only when the
        // orientation matches neither the portrait nor the landscape group, for example
        // SCREEN_ORIENTATION_UNSPECIFIED.
        int rotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();

        // BEHIND means follow the activity below, so the host activity's requested orientation is
        // used instead.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {//3
            orientation = activityRef.get().getRequestedOrientation();
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_0;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            rotation = Surface.ROTATION_90;
        }

        // Sideways rotations swap the screen sides. For example, if px2dip gives sw 360 and sh 780
        // and the orientation is SENSOR_LANDSCAPE, rotation becomes ROTATION_90 and the page is
        // 780 wide and 360 high.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                pageWidth = sw;
                pageHeight = sh;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                pageWidth = sh;
                pageHeight = sw;
                break;
        }
    }

    public void setSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public void release() {
        // Clearing listeners and registrations lets the same helper be set up again without old
        // callbacks firing. setupPage has to run again before the helper is reused.
        verifyHelper.setAuthListener(null);
        verifyHelper.setUIClickListener(null);
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.removeAuthRegisterXmlConfig();
        setSwitchListener(null);
    }

    @Override
    public void onResume() {

    }

    public interface SwitchListener {
        void onSwitchClick();
    }
}
