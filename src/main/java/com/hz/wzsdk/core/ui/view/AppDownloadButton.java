/*
 * Shows the download state of one bound app as a button with a progress bar and a status label,
 * and turns taps into download, pause, install or open actions. The constructor reads styled
 * attributes and inflates the layout; each bind method ends in setAppInfo, which stores the app
 * fields and pulls status and progress from DownloadManager into updateViewState. A debounced tap
 * on the container runs handleClick, which first sends a recommendation report chosen by
 * clickType, then either opens a quick-start page or drives DownloadManager according to the
 * current status. While attached, the view is registered on EventBus, and DownloadEvents for the
 * bound package repaint it. The detached flag stops permission requests and new downloads once the
 * view has left its window. The externallyBound flag, once set, sends appType 0 taps to the
 * download branch instead of the detail page.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadEvent;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;
import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionDispatcher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用下载按钮的视图控件
 *
 */
public class AppDownloadButton extends FrameLayout {

  /**
   * 点击来源类型，决定点击时的上报类型
   * -1 不上报
   */
  protected int clickType = -1;

  /**
   * 上报额外参数
   */
  protected String extra;

  /**
   * 应用ID
   */
  protected int appId;

  /**
   * 应用类型
   */
  protected int appType;

  /**
   * 应用版本号
   */
  protected int versionCode;

  /**
   * 应用包名
   */
  protected String packageName;


  /**
   * 应用下载地址
   */
  protected String appDownUrl;

  /**
   * 应用名称
   */
  protected String appName;

  /**
   * 应用图标
   */
  protected String appIcon;

  /**
   * 进入渠道
   */
  protected int entryLocation;


  /**
   * 控件父布局
   */
  private RelativeLayout container;
  /**
   * Shown only in the DOWNLOADING, PAUSE and DOWNLOADED states; the other states hide it.
   */
  private ProgressBar progressBar;
  private TextView descText;


  /**
   * 没有任务状态，即没下载时控件背景
   */
  private int noTaskBg;

  /**
   * 安装后控件背景
   */
  private int installedBg;

  /**
   * 进度条样式
   */
  private int progressDrawable;

  /**
   * 更新背景样式
   */
  private int updateBg;

  /**
   * TextView的字体大小
   */
  private float textSize;

  /**
   * 没有任务状态，即没下载时文字颜色
   */
  private int noTaskTextColor;

  /**
   * 下载中文字颜色
   */
  private int downloadingTextColor;

  /**
   * 暂停文字颜色
   */
  private int pauseTextColor;

  /**
   * 更新文字颜色
   */
  private int updateTextColor;

  /**
   * 下载完成文字颜色
   */
  private int downloadedTextColor;

  /**
   * 安装后文字颜色
   */
  private int installedTextColor;

  /**
   * 没有任务状态文字(赚钱)
   */
  protected String noTaskText;

  /**
   * 控件是否已从窗口移除
   */
  private boolean detached;

  /**
   * Set only when storage permission is denied with never-ask-again; both dialog callbacks read
   * this field to dismiss the dialog.
   */
  private PermissionRefuseDialog permissionDialog;

  /**
   * 控件是否被外部绑定
   */
  private boolean externallyBound = false;

  public AppDownloadButton(@NonNull Context context) {
    this(context, null);
  }

  public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Each styled attribute falls back to a built-in drawable, colour or dimension when the layout
   * leaves it out, so the view also works with no attributes at all.
   */
  public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppDownloadButton);
    noTaskBg = ta.getResourceId(R.styleable.AppDownloadButton_no_task_bg, R.drawable.shape_common_button_r14_bg5);
    installedBg = ta.getResourceId(R.styleable.AppDownloadButton_installed_bg, R.drawable.shape_common_button_r14_bg4);
    progressDrawable = ta.getResourceId(R.styleable.AppDownloadButton_progressDrawable, R.drawable.shape_common_progress);
    updateBg = ta.getResourceId(R.styleable.AppDownloadButton_updateDrawable, R.drawable.shape_common_button_r15_bg1);
    textSize = ta.getDimensionPixelSize(R.styleable.AppDownloadButton_text_size, (int) ResUtils.getDimens(R.dimen.dp_12));
    noTaskTextColor = ta.getColor(R.styleable.AppDownloadButton_no_task_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
    downloadingTextColor = ta.getColor(R.styleable.AppDownloadButton_downloading_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
    pauseTextColor = ta.getColor(R.styleable.AppDownloadButton_pause_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
    updateTextColor = ta.getColor(R.styleable.AppDownloadButton_update_text_color, ResUtils.getColor(R.color.hzwz_color_09af));
    downloadedTextColor = ta.getColor(R.styleable.AppDownloadButton_downloaded_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
    installedTextColor = ta.getColor(R.styleable.AppDownloadButton_installed_text_color, ResUtils.getColor(R.color.hzwz_color_ffff));
    noTaskText = ta.getString(R.styleable.AppDownloadButton_no_task_text);
    // A missing or empty no_task_text attribute falls back to the default string resource, so the
    // NOT_TASK label is never blank.
    if (TextUtils.isEmpty(noTaskText)) {
      noTaskText = ResUtils.getString(R.string.hzwz_text_earn_now);
    }
    // The TypedArray must be recycled only after every attribute has been read above.
    ta.recycle();

    // Because attachToRoot is true, the returned view is this FrameLayout, and the lookups below
    // search the inflated children.
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_download_button, this, true);
    container = rootView.findViewById(R.id.rl_back);
    container.setBackground(ResUtils.getDrawable(noTaskBg));
    progressBar = rootView.findViewById(R.id.pb_progressbar);
    progressBar.setProgressDrawable(ResUtils.getDrawable(progressDrawable));
    descText = rootView.findViewById(R.id.tv_download_desc);
    // The dimension was read in pixels, but setTextSize(float) takes scaled units, so the value is
    // converted back with px2dip first.
    descText.setTextSize(DensityUtils.px2dip(textSize));

    // Runs after container has been found, because initClickListener only installs the listener on
    // a non-null container.
    initClickListener();
  }

  /**
   * 绑定数据，并设置点击上报类型
   *
   * @param appid       应用id
   * @param packageName 包名
   * @param versionCode 版本号
   * @param appName     应用名称
   * @param icon        icon图标地址
   * @param appDownUrl  下载地址
   */
  public void bind(int appid, String packageName, int versionCode,
                   String appName, String icon, String appDownUrl, int entryLocation, int clickType, String extra) {
    // clickType and extra are stored before setAppInfo, so they change even when setAppInfo skips
    // an identical package and version.
    this.clickType = clickType;
    this.extra = extra;
    setAppInfo(0, appid, packageName, versionCode, appName, icon, appDownUrl, entryLocation);
  }

  /**
   * 快捷入口绑定数据
   */
  public void bindQuick(int appid, String packageName, int versionCode,
                        String appName, String icon, String appDownUrl, int entryLocation) {
    // Unlike bind, this leaves clickType and extra as they were, so the click report keeps its
    // earlier setting (default -1, meaning none).
    setAppInfo(0, appid, packageName, versionCode, appName, icon, appDownUrl, entryLocation);
  }


  /**
   * The status is looked up by package name, app name and version, so the same package can report
   * UPDATE for a newer bound version.
   */
  public DownloadStatus getDownloadStatus() {
    return DownloadManager.instance.getDownloadStatus(packageName, appName, versionCode);
  }


  /**
   * Replaces the debounced default listener, so handleClick no longer runs on a tap unless the
   * given listener calls it.
   */
  public void setButtonClickListener(View.OnClickListener l) {
    if (container != null) {
      container.setOnClickListener(l);
    }
  }

  /**
   * 刷新状态
   */
  public void refreshStatus() {
    DownloadManager manager = DownloadManager.instance;
    DownloadStatus downloadStatus = manager.getDownloadStatus(packageName, appName, versionCode);
    // Progress is keyed by package only, while the status also depends on name and version.
    int progress = manager.getProgress(packageName);
    updateViewState(downloadStatus, progress);
  }

  public void refreshWithStatus(DownloadStatus downloadStatus) {
    DownloadManager manager = DownloadManager.instance;
    int progress = manager.getProgress(packageName);
    updateViewState(downloadStatus, progress);
  }


  /**
   * 绑定数据，未下载、暂停或需更新时直接触发点击
   */
  public void bindAndStart(int appType, int appId, String packageName, int versionCode,
                           String appName, String icon, String appDownUrl, int entryLocation) {
    // Set before setAppInfo and never reset anywhere in this class, so every later tap on this
    // view skips the detail-page branch of handleClick.
    externallyBound = true;
    setAppInfo(appType, appId, packageName, versionCode, appName, icon, appDownUrl, entryLocation);
    // Auto-clicks only when there is something to start or resume; DOWNLOADING, DOWNLOADED and
    // INSTALLED leave the view waiting for a real tap. Each getDownloadStatus call queries
    // DownloadManager again.
    if (DownloadStatus.NOT_TASK == getDownloadStatus()
            || DownloadStatus.PAUSE == getDownloadStatus()
            || DownloadStatus.UPDATE == getDownloadStatus()) {
      handleClick();
    }
  }

  /**
   * 检查存储权限后开始下载
   */
  private void startDownload() {
    Log.d("pgaipcappdownload", "startDownload--->" + detached);
    // Once the view has left its window, no permission prompt is shown and no download starts.
    if (detached) {
      return;
    }
    String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
    // If storage access is already granted, the download starts at once without any prompt.
    if (PermissionChecker2.hasPermissions(getContext(), permissions)) {
      startDownloadTask();
    } else {
      PermissionChecker2.with(getContext())
              .permissions(permissions)
              .callback(new PermissionCallback2() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                  Log.d("pgaipcappdownload", "onGranted--->" + all);
                  startDownloadTask();
                }

                @Override
                public void onDenied(List<String> permissions, boolean neverAskAgain) {
                  // The denial is passed to the dispatcher first; a plain denial (not
                  // never-ask-again) ends here with nothing started.
                  PermissionDispatcher.notifyDenied(this, permissions, neverAskAgain);
                  Log.d("pgaipcappdownload", "onDenied--->" + neverAskAgain);
                  if (neverAskAgain) {
                    // getContext() is cast to Activity, so this path needs the view to have been
                    // inflated with an Activity context.
                    permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(
                            (Activity) getContext(), "请打开文件读写权限，否则将无法使用此功能！",
                            new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                              @Override
                              public void onIgnore() {
                                Log.d("pgaipcappdownload", "onIgnore--->" + neverAskAgain);
                                permissionDialog.dismiss();
                              }

                              @Override
                              public void onConfer() {
                                Log.d("pgaipcappdownload", "onConfer--->");
                                // A second request is made from the dialog's confirm action; on
                                // refusal the dialog stays open, and on grant it is dismissed
                                // before the download starts.
                                PermissionChecker2.requestPermissions((Activity) getContext(), permissions,
                                        new PermissionCallback() {
                                          @Override
                                          public void onDenied() {
                                            Log.d("pgaipcappdownload", "onConfer--->onGranted--->onDenied");
                                          }

                                          @Override
                                          public void onGranted() {
                                            Log.d("pgaipcappdownload", "onConfer--->onGranted--->");
                                            permissionDialog.dismiss();
                                            startDownloadTask();
                                          }
                                        });
                              }
                            });
                  }
                }
              });
    }
  }

  /**
   * 上报并开始下载
   */
  private void startDownloadTask() {
    Log.d("pgaipcappdownload", "startDownloadTwo--->" + appType);
    // The stat item is queued before the task is handed to DownloadManager, using the currently
    // bound appType, appId, package and entry location.
    PutStatHelper.getInstance().addItem(new PutStatHelper.PutStatItem(appType, appId, packageName, entryLocation));

    // The task is built from the fields last stored by setAppInfo or setInstantOpen.
    DownloadApp app = new DownloadApp();
    app.setAppIcon(appIcon);
    app.setAppDownUrl(appDownUrl);
    app.setAppName(appName);
    app.setPackageName(packageName);
    app.setAppid(appId);
    app.setVersionCode(versionCode);
    app.setAppType(appType);
    DownloadManager.instance.download(app);
  }

  /**
   * 点击事件
   */
  public void handleClick() {
    // clickType picks the report action: 0 sends 3, 1 sends 2, 2 sends 4, and any other value,
    // including the default -1, sends nothing. Types 0 and 1 also post a hide event and add one to
    // a stored counter that starts from 0.
    if (clickType == 0) {
      RecommendManager.getInstance().reportAction(appId, versionCode, extra, 3, packageName);
      //弹框逻辑需要 关闭
      EventBus.getDefault().post("hideRecommendedNodes");
      TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
    } else if (clickType == 1) {
      RecommendManager.getInstance().reportAction(appId, versionCode, extra, 2, packageName);
      //弹框逻辑需要 关闭
      EventBus.getDefault().post("hideRecommendedNodes");
      TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
    } else if (clickType == 2) {
      RecommendManager.getInstance().reportAction(appId, versionCode, extra, 4, packageName);
    }


    // Views bound through bind or bindQuick with appType 0 open the product detail page instead of
    // downloading. Entry location 900000 tags the report STAR_JUMP_TASK and 900001 tags it
    // STAR_JUMP_AD. A positive appId sends the app's details with a final 1; otherwise zeros and
    // empty strings are sent with a final 2. For appId 12 the page key is "12auto_0".
    if (!externallyBound && appType == 0) {
      if (entryLocation == 900000) {
        if (appId > 0) {
          StarJumpReporter.getInstance().reportTab(appId, versionCode, extra, packageName, 2, "STAR_JUMP_TASK", 1);
        } else {
          StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_TASK", 2);
        }
      } else if (entryLocation == 900001) {
        if (appId > 0) {
          StarJumpReporter.getInstance().reportTab(appId, versionCode, extra, packageName, 2, "STAR_JUMP_AD", 1);
        } else {
          StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_AD", 2);
        }
      }
      QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", appId + "auto_" + appType);
    } else if (appType == 3) {
      QuickManager.INSTANCE.startWithAndroid(getContext(), packageName);

      if (entryLocation == 900000) {
        if (appId > 0) {
          StarJumpReporter.getInstance().reportTab(appId, versionCode, extra, packageName, 2, "STAR_JUMP_TASK", 1);
        } else {
          StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_TASK", 2);
        }
      } else if (entryLocation == 900001) {
        if (appId > 0) {
          StarJumpReporter.getInstance().reportTab(appId, versionCode, extra, packageName, 2, "STAR_JUMP_AD", 1);
        } else {
          StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_AD", 2);
        }
      }

      DataApi.getInstance().reportPlayInfo(1, "", 0, "", packageName, appIcon, appName, 0);
    } else {
      DownloadManager manager = DownloadManager.instance;
      DownloadStatus status = manager.getDownloadStatus(packageName, appName, versionCode);
      switch (status) {
        case DOWNLOADING:
          //下载中
          manager.pause(packageName);
          break;
        // Resuming goes through startDownload, so the permission check runs again.
        case PAUSE:
          // 暂停
          startDownload();
          break;
        // For appType 0 the tap sends a throttled stat and opens the detail page with key appId +
        // "_" + appType (appId 12 gives "12_0"); other types launch the installed app directly.
        case INSTALLED:
          //已安装
          if (appType == 0) {
            DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.JXZ_CLICK.key, appName);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", appId + "_" + appType);
          } else {
            ActivityUtils.openApp(packageName, getContext());
          }
          break;
        case UPDATE:
        case NOT_TASK:
          //没有任务
          if (StringUtils.isEmpty(appDownUrl) || !RegexUtils.isURL(appDownUrl)) {
            ToastUtils.toast(R.string.hzwz_tips_not_download);
            return;
          }
          // The connecting text is set and the method returns early, so the refresh below cannot
          // overwrite it with the stale NOT_TASK or UPDATE status; later states arrive as download
          // events.
          descText.setText(ResUtils.getString(R.string.hzwz_text_connecting));
          startDownload();
          return;
        case DOWNLOADED:
          //已下载
          if (ActivityUtils.isInstalled(packageName, getContext())) {
            int installVersionCode = ActivityUtils.getVersionCode(SdkCore.getContext(), packageName);
            if (installVersionCode < versionCode) {
              PutStatHelper.getInstance().addItem(new PutStatHelper.PutStatItem(appType, appId, packageName, entryLocation));
              // The package to install is looked up by app name and package name joined together,
              // as in "Foo" + "com.foo".
              manager.installApp(appName + packageName);
            } else {
              refreshWithStatus(status);
            }
          } else {
            PutStatHelper.getInstance().addItem(new PutStatHelper.PutStatItem(appType, appId, packageName, entryLocation));
            manager.installApp(appName + packageName);
          }
          break;
      }
      // Except when a new download starts, the view is refreshed with the status read before the
      // action, combined with the current progress; later changes arrive through onDownloadEvent.
      refreshWithStatus(status);
    }
  }


  /**
   * 设置应用数据
   */
  public void setAppInfo(int appType, int appId, String packageName, int versionCode,
                         String appName, String icon, String appDownUrl, int entryLocation) {
    // 同一应用同一版本不重复绑定
    if (TextUtils.equals(packageName, this.packageName) && versionCode == this.versionCode) {
      // Only the package name and version are compared, so a repeat call with the same pair keeps
      // the old appType, appId, URL and entry location. A view still holding its initial null
      // package and version 0 also skips a bind with a null package and version 0.
      return;
    }
    this.appType = appType;
    this.packageName = packageName;
    this.appIcon = icon;
    this.versionCode = versionCode;
    this.appDownUrl = appDownUrl;
    this.appName = appName;
    this.appId = appId;
    this.entryLocation = entryLocation;
    // The view is repainted at once from DownloadManager, so a newly bound button never shows the
    // previous app's state.
    refreshStatus();
  }

  /**
   * 监听下载的进度以及状态
   *
   * @param object 下载事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDownloadEvent(Object object) {
    // The subscriber takes Object, so it receives every event posted on the default bus, including
    // plain strings; anything that is not a DownloadEvent is ignored.
    if (object == null || !(object instanceof DownloadEvent)) {
      return;
    }

    DownloadEvent event = (DownloadEvent) object;
    if (event.getApp() == null) {
      return;
    }

    DownloadApp app = event.getApp();
    if (app == null) {
      return;
    }

    // Events are matched by package name only, so events for any version of the bound package
    // repaint this view.
    if (TextUtils.equals(app.getPackageName(), packageName)) {
      updateViewState(event.getStatus(), event.getProgress());
    }

  }


  /**
   * 绑定数据并设置点击上报类型，未下载、暂停或需更新时直接触发点击
   */
  public void bindAndStartWithSource(int appId, String packageName, int versionCode, String appName, String icon,
                                     String appDownUrl, int entryLocation, int clickType, String extra) {
    // Same as bindAndStart with appType 0, but first stores the click report settings so the
    // automatic click also reports.
    this.clickType = clickType;
    this.extra = extra;
    bindAndStart(0, appId, packageName, versionCode, appName, icon, appDownUrl, entryLocation);
  }

  /**
   * 外部绑定数据并刷新下载状态
   */
  public void bindSilently(int appId, String packageName, int versionCode,
                           String appName, String icon, String appDownUrl, int entryLocation) {
    // Marks the view as externally bound without auto-clicking, so later taps go to the download
    // branch of handleClick.
    externallyBound = true;
    setAppInfo(0, appId, packageName, versionCode, appName, icon, appDownUrl, entryLocation);
  }


  /*
   * 生命周期回调
   * */

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Cleared here so startDownload works again after the view returns to a window.
    detached = false;
    //未注册才注册
    if (!EventBus.getDefault().isRegistered(AppDownloadButton.this)) {
      EventBus.getDefault().register(AppDownloadButton.this);
    }
    // Events posted while the view was detached were missed, so the status is read again on attach
    // once a package is bound.
    if (!TextUtils.isEmpty(packageName)) {
      refreshStatus();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    detached = true;
    // From here until the next attach, download events are not delivered to this view.
    EventBus.getDefault().unregister(AppDownloadButton.this);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Refreshes each time the window becomes visible, since state may have changed while it was
    // hidden.
    if (visibility == VISIBLE && !TextUtils.isEmpty(packageName)) {
      refreshStatus();
    }
  }

  /**
   * 根据下载状态更新控件。
   *
   * @param downloadStatus 下载状态
   * @param progress       下载时进度
   */
  public void updateViewState(DownloadStatus downloadStatus, int progress) {

    // Instant-open views always show the quick-open look; the status and progress passed in are
    // ignored.
    if (appType == 3) {
      container.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_ffff6d24));
      progressBar.setVisibility(View.GONE);
      descText.setTextColor(Color.WHITE);
      descText.setText("秒开");
      return;
    }

    // downloadStatus must be non-null, because switching on a null enum throws
    // NullPointerException.
    switch (downloadStatus) {
      case DOWNLOADING:
        // Clearing the background lets the progress bar show through in the downloading, paused
        // and downloaded states.
        container.setBackground(null);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        descText.setTextColor(downloadingTextColor);
        // The label is the raw progress value with a percent sign, so 42 shows as "42%".
        descText.setText(progress + "%");
        break;
      case PAUSE:
        container.setBackground(null);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        descText.setTextColor(pauseTextColor);
        descText.setText(ResUtils.getString(R.string.hzwz_text_continue_download));
        break;
      case NOT_TASK:
        container.setBackground(ResUtils.getDrawable(noTaskBg));
        progressBar.setVisibility(View.GONE);
        descText.setTextColor(noTaskTextColor);
        descText.setText(noTaskText);
        break;
      case DOWNLOADED:
        container.setBackground(null);
        progressBar.setVisibility(View.VISIBLE);
        // A finished download always shows a full bar, whatever progress value was passed in.
        progressBar.setProgress(100);
        descText.setTextColor(downloadedTextColor);
        descText.setText(ResUtils.getString(R.string.hzwz_text_install));
        break;
      case INSTALLED:
        container.setBackground(ResUtils.getDrawable(installedBg));
        progressBar.setVisibility(View.GONE);
        descText.setTextColor(installedTextColor);
        descText.setText(ResUtils.getString(R.string.hzwz_text_continue_earn));
        break;
      case UPDATE:
        container.setBackground(ResUtils.getDrawable(updateBg));
        progressBar.setVisibility(View.GONE);
        descText.setTextColor(updateTextColor);
        descText.setText(ResUtils.getString(R.string.hzwz_text_update));
        break;
      case OUT_SHELF:
        container.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg7));
        progressBar.setVisibility(View.GONE);
        descText.setTextColor(ResUtils.getColor(R.color.hzwz_color_cccc));
        descText.setText("已下架");
        break;
    }
  }

  /**
   * 绑定快开
   */
  public void setInstantOpen(String packageName, String appIcon, String appName, int entryLocation) {
    // Sets the fields directly without going through setAppInfo, so there is no duplicate check
    // and no status refresh; versionCode and appDownUrl keep their earlier values.
    this.appType = 3;
    this.appId = 0;

    this.packageName = packageName;
    this.appIcon = appIcon;
    this.appName = appName;
    this.entryLocation = entryLocation;

    container.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_ffff6d24));
    progressBar.setVisibility(View.GONE);
    descText.setTextColor(Color.WHITE);
    descText.setText("秒开");
  }


  /**
   * 初始化点击事件
   */
  protected void initClickListener() {
    if (null != container) {
      container.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          // A tap that ClickUtils reports as a fast repeat of the last one is dropped, so one
          // gesture cannot start and then pause the same download.
          if (ClickUtils.isFastDoubleClick(view)) {
            return;
          }
          handleClick();
        }
      });
    }
  }


  public interface DownloadStateListener {
    void onDone(int progress);

    void onFailure(int progress);

    void onProgress(int progress);
  }

}
