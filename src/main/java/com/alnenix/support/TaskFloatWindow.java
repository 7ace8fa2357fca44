/*
 * Builds a small overlay window for a Service, with a title, a time row and a back arrow. initView
 * inflates the layout, finds its views and prepares WindowManager parameters for a top-left,
 * non-focusable, content-sized overlay. onTouch lets the user drag the window vertically while
 * keeping its top more than 100dp down, and a tap with no movement, when pendingTap is set, brings
 * this app's task to the front and starts TaskFrontRunner.
 */
package com.alnenix.support;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.jtrw.mzqjtrw.R;

import java.util.List;

public class TaskFloatWindow implements View.OnTouchListener {
    public Context context; //应用程序上下文
    public View floatView; //lp的视图
    public WindowManager.LayoutParams layoutParams; //悬浮窗的参数
    public WindowManager windowManager; //用于控制在屏幕上添加或移除悬浮窗
    public RelativeLayout timeLayout;
    public TextView titleText;
    public TextView timeText;
    public ImageView backArrow;

    public int statusBarHeight; //保存状态栏高度
    public boolean returnedToApp; //记录是否已经返回到应用

    public float touchRawX; //记录当前触摸的屏幕x坐标
    public float touchRawY; //记录当前触摸的屏幕y坐标
    public float downRawY; //记录按下时的屏幕y坐标
    public float downRawX;
    public float downTouchY;

    public boolean pendingTap; //是否允许点击返回应用

    public TaskFloatWindow(Service service) {
        this.context = service;
        initView();
    }

    //初始化
    public final void initView() {
        returnedToApp = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        // If there is no inflater, init stops here and floatView, the text views and layoutParams
        // stay null, so later calls on them would throw.
        if (inflater == null) {
            return;
        }
        // Kept so touch coordinates can be measured from below the status bar rather than from the
        // screen top.
        statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        floatView = inflater.inflate(R.layout.mzq_task_layout_task_float, null);
        floatView.setOnTouchListener(this);

        timeLayout = floatView.findViewById(R.id.rl_time);
        titleText = floatView.findViewById(R.id.tv_title);
        timeText = floatView.findViewById(R.id.tv_time);
        backArrow = floatView.findViewById(R.id.iv_arrow_back);

        LinearLayout linearlayout = floatView.findViewById(R.id.rl_float);

        //Floating window params
        layoutParams = new WindowManager.LayoutParams();
        //获取WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // Before Android 8.0 the system alert type is used, since TYPE_APPLICATION_OVERLAY
            // only exists from API 26.
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        //设置行为选项和排版选项
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置悬浮窗的Gravity
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        //设置悬浮窗的长和宽,设置为window_content使得悬浮窗可以根据显示内容自适应大小
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void hideBackArrow(){
        backArrow.setVisibility(View.GONE);
    }

    /**
     * When str2 fails AppUtils2.isValidValue, the time row, time text and back arrow are hidden;
     * nothing here shows them again, so a later valid value stays invisible.
     */
    public void updateText(String str1, String str2) {
        titleText.setText(str1);

        if (AppUtils2.isValidValue(str2)) {
            timeText.setText(str2);
        } else {
            timeLayout.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            hideBackArrow();
        }
    }


    //Check whether the current app is in the foreground
    public static boolean isAppInForeground(TaskFloatWindow floatWindow, Context context) {
        // Returns true only if a running process with this app's process name reports
        // IMPORTANCE_FOREGROUND.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assert activityManager != null;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            //The app's own process is in the foreground
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touch listener
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Record the coordinates under touch
                downTouchY = event.getY();
                downRawX = event.getRawX();
                // The down point and the current point start equal here, which is what lets
                // ACTION_UP recognise a tap.
                downRawY = event.getRawY() - statusBarHeight;
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                //更新悬浮球控件的位置
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - statusBarHeight;
                // Example: at density 3.0 the limit is (int)(300 + 0.5) = 300 px.
                int tolerance = ( int)(100 * context.getResources().getDisplayMetrics().density + 0.5f); //悬浮窗距顶部的最小距离(100dp)
                // downTouchY is the touch offset inside the view, so this is the window's new top;
                // with touchRawY 450 and downTouchY 40 the top becomes 410, while 320 gives 280,
                // which is not above 300, so the window keeps its last position.
                int y = (int) (touchRawY - downTouchY);
                if (y > tolerance) {
                    layoutParams.y = y;
                }
                //更新悬浮球控件位置
                windowManager.updateViewLayout(floatView, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Exact equality means any move that changes the raw coordinates turns the gesture
                // into a drag, not a tap.
                if (downRawX == touchRawX && downRawY == touchRawY) {
                    if(pendingTap) {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        assert activityManager != null;
                        // Looks through at most 100 running tasks and stops at the first one whose
                        // top activity belongs to this package.
                        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
                        for (int i = 0; i < runningTasks.size(); i++) {
                            assert runningTasks.get(i).topActivity != null;
                            //Bring this app's task back to the front
                            if (runningTasks.get(i).topActivity.getPackageName().equals(context.getPackageName())) {
                                activityManager.moveTaskToFront(runningTasks.get(i).id, 0);

                                // TaskFrontRunner runs on a new thread with the same task
                                // information, after moveTaskToFront has been requested.
                                Thread thread = new Thread(new TaskFrontRunner(this, context, activityManager, runningTasks.get(i)));
                                thread.start();
                                break;
                            }
                        }

                        // Set whether or not a matching task was found.
                        returnedToApp = true;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which is needed for the later MOVE and UP events to
        // reach this listener.
        return true;
    }
}
