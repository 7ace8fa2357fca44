/*
 * Shows a loading screen, asks for a book's pay and offline status, and then either routes the
 * user elsewhere or offers an offline-download dialog. onCreate reads the book's ContentValues
 * from the intent and posts a message type to a handler that holds the activity weakly. Type 1
 * shows a LoadingView and runs loadPayStatus, which starts an OfflineSizeTask. A ReadingTimer
 * result is dispatched by its remaining code: a free-time check for 100, a login refresh for 200,
 * or a pay dialog for 101. When the book is neither free nor member-free, type 5 shows a dialog
 * labelled with the offline size formatted from the timer's timestamp.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.novel.theme.ThemeColorUtils;
import app.ad.inner.ui.listener.ClickListenerWrapper;
import app.ad.inner.ui.listener.OkClickWrapper;
import app.ad.inner.union.stats.UbcUtils;
import app.provider.util.StringUtils2;
import app.action.model.ActionIntent;
import app.action.model.ActionIntentVersion;
import app.actionbar.ReaderActivityBase;
import app.browser.kernel.ReaderUtils;
import novel.sdk.core.reader.ChapterTailAdData;
import app.novel.reader.DownloadAllConfirmListener;
import app.novel.reader.FinishClickListener;
import app.novel.reader.PayDownloadHandlerCallback;
import ad.response.ReadingTimer;
import app.novel.task.OfflineSizeTask;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.detail.ReaderMenuActions;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.FreeTimeCallback;
import app.novel.shelf.tab.TabItemData;
import app.book.db.SearchBoxDownloadDao;
import novel.sdk.ui.common.widget.custom.core.textinput.dialog.ChoiceItem;
import app.novel.toast.ToastHelper2;

public class PayDownloadCoreStoryActivity extends ReaderActivityBase {
    public static final boolean DEBUG = UbcUtils.DEBUG;
    public static boolean sEnabled;
    /** Set once the user confirms downloading the whole book. */
    public static boolean downloadAllRequested;
    /**
     * Book data taken from the "key_novel_values" intent extra; loadPayStatus reads the "gid" and
     * "key_last_cid" keys from it.
     */
    public ContentValues novelValues;
    /**
     * Assigned from the "gid" value in loadPayStatus, which refuses null or negative ids; the
     * handler's free branch reads it later.
     */
    public Long novelGid;
    /**
     * Optional chapter id; when it is non-empty, loadPayStatus hands it to the size task as
     * chapterId.
     */
    public String lastCid;
    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread that builds
     * the activity.
     */
    public Handler handler = new WeakActivityHandler(this);


    /**
     * Reaches the activity only through a WeakReference, so queued messages do not keep a
     * destroyed activity reachable; once the activity has been collected, a message is dropped.
     */
    private static class WeakActivityHandler extends Handler {
        public WeakReference<PayDownloadCoreStoryActivity> activityRef;

        public WeakActivityHandler(PayDownloadCoreStoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * 消息类型：1 加载支付状态，2 网络错误并退出，3 网络错误，4 处理支付状态结果，5 显示离线对话框
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            PayDownloadCoreStoryActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.setContentView(new LoadingView(activity));
                    loadPayStatus(activity);
                    break;
                case 2:
                    activity.finish();
                    ToastHelper2.show(activity, R.string.novel_net_error)
                            .setAutoDismiss(false);
                    break;
                case 3:
                    ToastHelper2.show(activity, R.string.novel_net_error)
                            .setAutoDismiss(false);
                    break;
                case 4:
                    // The timer's remaining field carries a status code rather than a time: 100,
                    // 200 and 101 each select a branch below, and any other value falls through to
                    // break without action.
                    final ReadingTimer freeTimer = (ReadingTimer) msg.obj;
                    boolean freeSuccess = (freeTimer.timer.remaining == 100);
                    if (freeSuccess) {
                        // The book info is requested only when the id is above zero. An id of 0
                        // passes loadPayStatus's check but skips this request, and the branch
                        // still returns.
                        if (getNovelGid(activity) > 0) {
                            BookShelfManager.getInstance().requestBookInfo(getNovelGid(activity), new FreeTimeCallback() {
                                @Override
                                public void onFreeTimeResult(TabItemData result) {
                                    // A null result means no user data. selected marks a
                                    // free-trial book, and a non-null membership marks member-free
                                    // access; either one opens the float guide and closes this
                                    // screen.
                                    boolean isLogin = result != null;
                                    boolean isFree = isLogin && result.selected;
                                    boolean isMemeberFree = result != null && result.membership != null;
                                    if (isFree) {
                                        BookShelfManager.getInstance().recordEvent("7daysfree", "");
                                    } else if (isMemeberFree) {
                                        BookShelfManager.getInstance().recordEvent("membership", "");
                                    }
                                    if (isFree || isMemeberFree) {
                                        ReaderMenuActions.openFloatGuide(activity);
                                        activity.finish();
                                        return;
                                    }
                                    if (DEBUG) {
                                        Log.v("PayDownload", "PayDownload onSuccess result status is normal.");
                                    }
                                    // Neither kind of free access applies, so the same timer is
                                    // passed on as message 5 to show the offline dialog.
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    msg.obj = freeTimer;
                                    getHandler(activity).sendMessage(msg);
                                }
                            });
                        }
                        return;
                    }
                    boolean isLogin = (freeTimer.timer.remaining == 200);
                    if (isLogin) {
                        if (DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't login.");
                        }
                        ActionIntentVersion version = new ActionIntentVersion();
                        UbcUtils.refreshLoginState();
                        ActionIntent intent = new ActionIntent("login", "native", "novel_download");
                        return;
                    }
                    // Code 101 opens the pay dialog with the gid read from novelValues. If no gid
                    // is present, String.valueOf passes the text "null".
                    boolean isPay = (freeTimer.timer.remaining == 101);
                    if (isPay) {
                        if (DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't pay.");
                        }
                        Long gid = null;
                        if (getNovelValues(activity) != null) {
                            gid = getNovelValues(activity).getAsLong("gid");
                        }
                        ChapterTailAdData.showPayDialog(activity, R.string.offline_pay_dialog_toast_text, String.valueOf(gid), "", "offline");
                    }
                    break;
                case 5:
                    final ReadingTimer readingTimer = (ReadingTimer) msg.obj;
                    // The dialog is shown first. Then the timer is ticked with 0 only when the
                    // download DAO reports a visible download record for this book's gid.
                    showOfflineDialogFor(activity, readingTimer);
                    SearchBoxDownloadDao instance = SearchBoxDownloadDao.getInstance();
                    if (instance.hasVisibleDownload(instance.findDownloadById(getNovelGid(activity)))) {
                        readingTimer.tick(0);
                    }
                    break;
            }
        }
    }

    /**
     * 获取GID对应的小说支付状态，
     * 无法发起请求时发送失败消息给Handler
     *
     * @param activity PayDownloadCoreStoryActivity
     */
    public static void loadPayStatus(PayDownloadCoreStoryActivity activity) {
        // Every failure path posts message 2, which finishes the activity and shows a sticky
        // network-error toast. The failures are missing book values, no network, a null or
        // negative gid, and a task that refuses to execute.
        if (activity.novelValues == null || !NovelUtils.isNetworkConnected()) {
            Message failMessage = Message.obtain();
            failMessage.what = 2;
            activity.handler.sendMessage(failMessage);
            return;
        }
        activity.novelGid = activity.novelValues.getAsLong("gid");
        if (activity.novelGid == null || activity.novelGid < 0) {
            Message failMessage = Message.obtain();
            failMessage.what = 2;
            activity.handler.sendMessage(failMessage);
            return;
        }
        activity.novelValues.getAsBoolean("key_exist_story");
        activity.lastCid = activity.novelValues.getAsString("key_last_cid");

        // The task is keyed by the gid and, optionally, by the last chapter id. Its callback is
        // built from this activity, and execute() returning false counts as a failure.
        OfflineSizeTask task = new OfflineSizeTask(activity.novelGid);
        if (!TextUtils.isEmpty(activity.lastCid)) {
            task.chapterId = activity.lastCid;
        }
        task.callback = new PayDownloadHandlerCallback(activity);
        boolean success = task.execute();
        if (!success) {
            Message failMessage = Message.obtain();
            failMessage.what = 2;
            activity.handler.sendMessage(failMessage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without slide support the activity closes before it reads the intent or posts any
        // message.
        if (!isSlideSupported()) {
            finish();
            return;
        }
        Intent intent = this.getIntent();
        this.novelValues = intent.getParcelableExtra("key_novel_values");
        // The caller can choose which handler step runs first; with no extra it defaults to 1, the
        // loading view followed by loadPayStatus.
        int type = intent.getIntExtra("MSG_TYPE_KEY", 1);
        handler.sendEmptyMessage(type);

    }

    @SuppressLint("PrivateResource")
    public final void showOfflineDialog(final ReadingTimer readingTimer) {
        // Skips building the dialog if the activity is already finishing, for example after
        // message 2 or after the free-time branch called finish().
        if (isFinishing()) {
            return;
        }
        String title = getString(R.string.story_offline);

        View contentView = createDialogView(getApplicationContext(), readingTimer);

        FinishClickListener finishClickListener = new FinishClickListener(this);
        DownloadAllConfirmListener confirmListener = new DownloadAllConfirmListener(this);
        BdDialog.Builder builder = new BdDialog
                .Builder()
                .setTitle(title);
        builder.contentView = contentView;
        // The cancel button wraps a FinishClickListener, and the "马上离线" button wraps a
        // DownloadAllConfirmListener, both built around this activity.
        builder.addButton(new BdDialog.ButtonItem("取消", ReaderUtils.getColorIdByName("R.color.GC1"), new OkClickWrapper(finishClickListener)))
                .addButton(new BdDialog.ButtonItem("马上离线", ReaderUtils.getColorIdByName("R.color.GC1"), new ClickListenerWrapper(confirmListener)))
                .show();
    }

    @SuppressLint("PrivateResource")
    public final View createDialogView(Context context, ReadingTimer readingTimer) {
        // Inflated with no parent, so the layout's root parameters are not applied until the
        // dialog attaches the view as its content.
        RelativeLayout custom = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.novel_download_dlg, null, false);
        TextView msgView = (TextView) custom.findViewById(R.id.msg);
        msgView.setTextColor(ThemeColorUtils.getColor(R.color.GC4));
        TextView textView = (TextView) custom.findViewById(R.id.text1);
        textView.setTextColor(ThemeColorUtils.getColor(R.color.GC1));
        ArrayList<ChoiceItem> items = buildDialogItems(readingTimer);
        // buildDialogItems always returns exactly one item, so index 0 exists and its label
        // becomes the dialog text.
        textView.setText(items.get(0).label);
        return custom;
    }

    public final ArrayList<ChoiceItem> buildDialogItems(final ReadingTimer readingTimer) {
        ArrayList<ChoiceItem> items = new ArrayList<>();
        // The title string is chosen by the timer's running flag; both variants take the formatted
        // size as their format argument.
        int res = readingTimer.running ? R.string.novel_offline_total_title : R.string.novel_offline_pay_total_title;
        // 按 B / KB / MB / GB 格式化离线内容大小
        long size = readingTimer.timestamp;
        String sizeText;
        // The timestamp is treated as a byte count. For example, 1536 gives 1536 / 1024 = 1.5,
        // shown as "1.5KB". 5,242,880 gives 5 and is shown as "5MB", because the "####.##" pattern
        // keeps at most two decimals and drops trailing zeros. A value of 0 or below becomes "未知".
        if (size <= 0L) {
            sizeText = "未知";
        } else if (size < 1024L) {
            // Values under 1024 have no fractional part, so they go to StringUtils2.concatLong
            // with the "B" suffix instead of through DecimalFormat.
            sizeText = StringUtils2.concatLong(size, "B");
        } else {
            float value;
            String unit;
            if (size < 1048576L) {
                value = size / 1024.0F;
                unit = "KB";
            } else if (size < 1073741824L) {
                value = size / 1.048576E06F;
                unit = "MB";
            } else {
                // Anything from 1073741824 up is divided by the float form of 2^30. GB is the
                // largest unit, so sizes of 1024 GB or more print as four or more digits.
                value = size / 1.0737418E09F;
                unit = "GB";
            }
            sizeText = new DecimalFormat("####.##").format(value) + unit;
        }
        String label = getString(res, sizeText);
        // The item's value of 100 is fixed; createDialogView uses only the label.
        ChoiceItem item = new ChoiceItem(label, 100);
        items.add(item);
        return items;
    }


    /**
     * Static accessors let the handler and the anonymous callback reach the instance fields
     * through the activity taken from the weak reference.
     */
    public static Handler getHandler(PayDownloadCoreStoryActivity activity) {
        return activity.handler;
    }


    public static ContentValues getNovelValues(PayDownloadCoreStoryActivity activity) {
        return activity.novelValues;
    }

    public static Long getNovelGid(PayDownloadCoreStoryActivity activity) {
        return activity.novelGid;
    }

    /**
     * Forwards to showOfflineDialog, so the check that the activity is not finishing still
     * applies.
     */
    public static void showOfflineDialogFor(PayDownloadCoreStoryActivity activity, ReadingTimer msg) {
        activity.showOfflineDialog(msg);
    }

}
