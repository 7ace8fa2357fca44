/*
 * Plays a scripted, timed demonstration of finding this app in a list and switching on a toggle,
 * then closes itself. onCreate sets up the window, then initViews binds the views and fills the
 * right-hand panel with this app's name, version and icon. loadAppList then builds one list of app
 * rows and gives it to two adapters. The first list shows every row; the second shows only this
 * app's row highlighted. It then chains delayed runnables on a single handler: scroll both lists,
 * reveal the highlight, slide in the panel, pulse the finger, click the switch and finish.
 * onDestroy drops whatever steps are still pending.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;
import com.drabevia.sdk.mduisdk.customview.AutoScrollListView;
import com.drabevia.sdk.mduisdk.customview.WaveView;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.BitmapUtil;
import com.drabevia.sdk.mduisdk.util.ScreenUtil;
import com.drabevia.sdk.mduisdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends Activity {
    /**
     * Application context used for toasts, adapters and the utility calls; it must be set in
     * onCreate before initViews runs.
     */
    private Context appContext;
    /**
     * Created in onCreate on the main thread; every delayed step of the demonstration is posted
     * here, so onDestroy can cancel them all at once.
     */
    private Handler handler;
    /**
     * This app's label, compared against each fixed row name so the app appears in the list only
     * once.
     */
    private String appName;

    //data
    private AutoScrollListView listView;
    /**
     * Second list laid over the first with the same rows and scroll position; its adapter hides
     * every row except this app's.
     */
    private AutoScrollListView secondListView;
    /**
     * Plain adapter: shows every row normally and never highlights.
     */
    private AppListAdapter adapter;
    /**
     * Highlight adapter; its finger and wave animation start only after enableFinger.
     */
    private AppListAdapter secondAdapter;

    //右侧控件
    private LinearLayout rightLayout;
    /**
     * Hidden until the second timed step makes it visible together with the second list.
     */
    private View centerView;
    private AnimSwitch switchView;
    private WaveView waveView;
    private ImageView fingerImage;
    private ImageView iconImage;
    private TextView appNameText;
    private TextView versionText;

    //滚动的位置
    private int scrollPosition;


    /**
     * Needs setContentView and appContext to be done first. Both adapters start with a null list,
     * so each keeps its own empty list until loadAppList fills it.
     */
    private void initViews() {
        //app
        listView = (AutoScrollListView) findViewById(R.id.recyclerview);
        adapter = new AppListAdapter(appContext, null);
        listView.setAdapter(adapter);

        secondListView = (AutoScrollListView) findViewById(R.id.recyclerview2);
        secondAdapter = new AppListAdapter(appContext, null);
        secondListView.setAdapter(secondAdapter);

        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        centerView = findViewById(R.id.view_center);
        switchView = (AnimSwitch) findViewById(R.id.switch1);
        waveView = (WaveView) findViewById(R.id.wave_view2);

        // The wave on the right-hand panel uses a filled yellow paint and a five-second cycle, and
        // it decelerates toward the end of each cycle.
        waveView.setStrokeWidth(10f);
        waveView.setDuration(5000);
        waveView.setPaintStyle(Paint.Style.FILL);
        waveView.setWaveColor(Color.parseColor("#ffd044"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        fingerImage = (ImageView) findViewById(R.id.iv_finger2);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        versionText = (TextView) findViewById(R.id.tv_app_version);

        appNameText.setText(AppUtils2.getAppName(appContext));
        // Concatenating with an empty string turns the version into a String, so setText treats it
        // as text rather than as a resource id.
        versionText.setText(AppUtils2.getVersionCode(appContext, getPackageName()) + "");
        iconImage.setImageBitmap(BitmapUtil.getAppIcon(appContext));
    }

    /**
     * Builds the row list and starts the timed chain. Steps are nested so each delay counts from
     * the previous step: 500 ms scroll, 1500 ms highlight, 3000 ms panel, 4000 ms finger pulse,
     * 5000 ms switch click, 5500 ms finish.
     */
    private void loadAppList() {
        try {
            List<AppItem> appItems = new ArrayList<>();
            // Fixed rows keep this order. If none is removed, this app's own row is the twelfth
            // entry, at index 11.
            addIfNotCurrentApp(appItems, new AppItem("3699游戏", getResources().getDrawable(R.drawable.mdtec_icon_3699)));
            addIfNotCurrentApp(appItems, new AppItem("Atonish",  getResources().getDrawable(R.drawable.mdtec_icon_atoshi)));
            addIfNotCurrentApp(appItems, new AppItem("全民恐龙乐园",  getResources().getDrawable(R.drawable.mdtec_icon_diamosous)));
            addIfNotCurrentApp(appItems, new AppItem("疯看浏览器",  getResources().getDrawable(R.drawable.mdtec_icon_fengkan)));
            addIfNotCurrentApp(appItems, new AppItem("秒玩小游戏",  getResources().getDrawable(R.drawable.mdtec_icon_game)));
            addIfNotCurrentApp(appItems, new AppItem("计步宝",  getResources().getDrawable(R.drawable.mdtec_icon_jibubao)));
            addIfNotCurrentApp(appItems, new AppItem("晶彩看点",  getResources().getDrawable(R.drawable.mdtec_icon_jingcai)));
            addIfNotCurrentApp(appItems, new AppItem("聚看点",  getResources().getDrawable(R.drawable.mdtec_icon_jukandian)));
            addIfNotCurrentApp(appItems, new AppItem("快音",  getResources().getDrawable(R.drawable.mdtec_icon_kuaiying)));
            addIfNotCurrentApp(appItems, new AppItem("酷狗大字版",  getResources().getDrawable(R.drawable.mdtec_icon_kugou)));
            addIfNotCurrentApp(appItems, new AppItem("趣泡泡",  getResources().getDrawable(R.drawable.mdtec_icon_paopao)));
            // Added unconditionally and wrapped from this app's launcher bitmap; the highlight
            // adapter finds this row by comparing names.
            appItems.add(new AppItem(appName,  new BitmapDrawable(getResources(), BitmapUtil.getAppIcon(appContext))));//要高亮的项目
            addIfNotCurrentApp(appItems, new AppItem("QQ浏览器",  getResources().getDrawable(R.drawable.mdtec_icon_qq)));
            addIfNotCurrentApp(appItems, new AppItem("趣看点",  getResources().getDrawable(R.drawable.mdtec_icon_qukandian)));
            addIfNotCurrentApp(appItems, new AppItem("酷狗铃声",  getResources().getDrawable(R.drawable.mdtec_icon_ring)));
            addIfNotCurrentApp(appItems, new AppItem("腾讯管家",  getResources().getDrawable(R.drawable.mdtec_icon_tencent)));
            addIfNotCurrentApp(appItems, new AppItem("WIFI增强宝",  getResources().getDrawable(R.drawable.mdtec_icon_wifi)));
            addIfNotCurrentApp(appItems, new AppItem("WIFI伴侣",  getResources().getDrawable(R.drawable.mdtec_icon_wifi_componion)));
            addIfNotCurrentApp(appItems, new AppItem("疯狂小怪兽",  getResources().getDrawable(R.drawable.mdtec_icon_xiaoguaishou)));

            // Fixed index that both lists scroll to; it is not computed from where this app's row
            // ended up.
            scrollPosition = 12;

            // Each adapter copies the list into its own storage, so the two adapters do not share
            // one list object.
            adapter.setItems(appItems);

            // 高亮列表
            secondAdapter.setHighlightItems(appItems);

            // First step, 500 ms in: show the hint toast and scroll both lists together.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("hyw", "position" + scrollPosition);

                    ToastUtil.showToast(appContext, "滑动找到" + AppUtils2.getAppName(appContext) + "，点击进入设置页");

                    // scroll to specific position
                    listView.smoothScrollToPositionFromTop(scrollPosition, ScreenUtil.getScreenHeight(appContext) / 2, 500);
                    // Both lists get the same position, offset (half the screen height from the
                    // top) and 500 ms duration, so the highlighted row stays over its plain
                    // counterpart.
                    secondListView.smoothScrollToPositionFromTop(scrollPosition, ScreenUtil.getScreenHeight(appContext) / 2, 500);


                    // At 1500 ms the overlay appears and the finger animation is turned on; this
                    // rebinds the rows and starts the finger and the wave.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            centerView.setVisibility(View.VISIBLE);
                            secondListView.setVisibility(View.VISIBLE);
                            secondAdapter.enableFinger();

                            // At 3000 ms the right-hand panel slides in; false makes the animation
                            // enter from the right.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The animation is started before the panel is made visible,
                                    // so the panel's first visible frame is already part of the
                                    // slide.
                                    Animation slideIn = AnimationUtils.makeInAnimation(appContext, false);
                                    rightLayout.startAnimation(slideIn);
                                    rightLayout.setVisibility(View.VISIBLE);
                                    // At 4000 ms the finger grows from 1.5x to 1x and back to 1.5x
                                    // on both axes over one second, followed by the switch hint
                                    // toast.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(fingerImage, "scaleX", 1.5f, 1.f, 1.5f);
                                            scaleX.setRepeatCount(0);
                                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(fingerImage, "scaleY", 1.5f, 1.f, 1.5f);
                                            scaleY.setRepeatCount(0);
                                            AnimatorSet set = new AnimatorSet();
                                            set.play(scaleX).with(scaleY);
                                            //设置动画时间，动画播放
                                            set.setDuration(1000);
                                            set.start();

                                            ToastUtil.showToast(appContext, "点击开启【允许查看使用权限权限】");
                                        }
                                    }, 1000);

                                    // Counted from the panel step, so this runs at 5000 ms, about
                                    // when the finger pulse ends.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Acts as a tap on the switch, so the switch runs its
                                            // own click handling and animation.
                                            switchView.performClick();

                                            waveView.startWave();
                                            waveView.stopWave();

                                            // At 5500 ms the activity closes and the find-and-tap
                                            // hint is shown once more.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                    ToastUtil.showToast(appContext, "滑动找到" + AppUtils2.getAppName(appContext) + "，点击进入设置页");
                                                }
                                            }, 500);
                                        }
                                    }, 2000);
                                }
                            }, 1500);
                        }
                    }, 1000);
                }
            }, 500);

        } catch (Exception e) {
            // Catches only failures while the rows are built and the steps are scheduled.
            // Exceptions thrown inside the posted runnables happen later and are not caught here.
            e.printStackTrace();
            Log.e("hyw", "Exception:" + e.getMessage());
        }
    }

    /**
     * Drops a fixed row whose name equals this app's label. A null label never reaches this check,
     * because onCreate turns it into the string "null".
     */
    private void addIfNotCurrentApp(List<AppItem> appItems, AppItem item) {
        if (!appName.equals(item.getName())) {
            appItems.add(item);
        }
    }

    /**
     * Only API 23 and above support the light status bar flag. The method reads the current flags
     * and sets or clears only that bit, so layout flags set earlier are kept.
     */
    public void setLightStatusBar(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                if (lightStatusBar) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                decor.setSystemUiVisibility(ui);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_app_list);

        try {
            // Portrait is locked on every API level except 26, which also skips the status bar
            // setup below.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // On API 21 and above, except 26, the status bar becomes transparent and the layout
            // extends under it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                Window window = getWindow();
                // 绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // 设置 SystemUI 显示
                View decorView = window.getDecorView();
                // Replaces all system UI flags, so the light status bar bit must be added after
                // this call and not before.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // Runs after the layout flags so that its read-modify-write keeps them; this gives
                // dark status bar icons on the transparent bar.
                setLightStatusBar(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // appContext and handler must exist before initViews and loadAppList, since both use them.
        appContext = getApplicationContext();
        handler = new Handler();

        // Adding an empty string makes appName non-null, so the equals calls on it cannot throw.
        appName = AppUtils2.getAppName(appContext) + "";

        // Views and adapters must be bound before loadAppList sets the items and posts steps that
        // touch them.
        initViews();

        //加载app列表
        loadAppList();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending step of the chain, so none runs on views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
