/*
 * Loads a task list and an ad configuration from two JSON responses and drives a task bar's price
 * text and countdown from them. loadTaskList fills the caller's list and the shared task fields,
 * then requests the ad data; parseResponse turns that response into a new NewsVideoAdBean, the
 * splash, video and keeptime switches, and the video and insert id callbacks. updateDisplay picks
 * a price from that bean, pushes it to the TaskView and restarts a one-second Handler chain that
 * counts down from keeptime and reports each tick to the listener. startCountdown, stopTimer, the
 * task dialog and the tip popup are the UI entry points the host calls.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.PopupCallbacks;
import com.drabevia.sdk.mduisdk.customview.TaskDialog;
import com.drabevia.sdk.mduisdk.customview.TaskView;
import com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.drabevia.sdk.mduisdk.task.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.util.AdApiClient;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.FileLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理任务奖励流程的数据逻辑
 *
 * 职责：
 *   - 解析 getXwzAds 接口返回的广告数据（价格、时长、已读次数等）
 *   - 解析外链任务列表数据
 *   - 根据文章阅读进度更新价格展示和倒计时
 *   - 提供开关控制（isVideo、isSplash、adDisabled）
 *   - 创建弹窗（PopupWindow、TaskDialog）
 *
 * 回调接口（NewsTaskListener）：
 *   - onDataReady()          : 广告数据首次解析完成
 *   - onCountdownTick(sec)   : 每秒倒计时回调
 *   - onConfirm()            : 用户在弹窗中点击确认
 *   - onVideoIdsLoaded(...)   : 视频广告 ID + 优先级
 *   - onInsertIdsLoaded(...)  : 插屏广告 ID + 优先级
 */
public class NewsTaskModel {

    private static final String TAG = "NewsTaskModel";

    // ===== 外部依赖 =====
    private Activity activity;
    private TaskView taskView;
    /**
     * May be null; every call through it is guarded, so a missing listener only skips callbacks.
     */
    private NewsTaskListener listener;

    // ===== 广告数据 =====
    private NewsVideoAdBean newsVideoAdBean;
    /**
     * Holds the last price text chosen by updateDisplay.
     */
    private String priceText;

    // ===== 外链任务 =====
    private String dadiUrl;
    private float todoPoints;
    private String total;
    private float donePoints;
    /**
     * Stays -1 until loadTaskList reads outside_task_textsize, and keeps its previous value if
     * that key is missing.
     */
    private int outsideTaskTextsize = -1;

    // ===== 功能开关 =====
    private int isSplash;
    private int toastNewsfeedKeeptime;
    /**
     * Raw is_video value from the ad response; isVideo is true only when it was 1.
     */
    private int videoState;

    // ===== 状态标记 =====
    private boolean dataLoaded;
    /**
     * Static, so one value is shared by every instance; each constructor resets it to false, and
     * while true updateDisplay shows the other price as it does for a done task.
     */
    public static boolean adDisabled;
    public boolean isActive;
    public boolean isPaused;
    private boolean allFinished;

    // ===== 倒计时 =====
    private int countdown = 300;
    /**
     * Messages with what 1 form the countdown chain. Only updateDisplay starts it, so the initial
     * 300 in countdown is replaced by keeptime before any tick. The no-argument Handler binds to
     * the looper of the thread that builds the model.
     */
    private Handler timerHandler;

    /**
     * 数据加载与解析过程中的回调接口
     */
    public interface NewsTaskListener {
        /** 广告数据首次解析完成 */
        void onDataReady();
        /** 每秒倒计时回调 */
        void onCountdownTick(int remainingSeconds);
        /** 用户在任务弹窗中确认后的回调 */
        void onConfirm();
        /** 视频广告 ID */
        void onVideoIdsLoaded(String ids, String priority);
        /** 插屏广告 ID */
        void onInsertIdsLoaded(String ids, String priority);
    }

    public NewsTaskModel(Activity activity, NewsTaskListener listener) {
        this.activity = activity;
        this.listener = listener;
        adDisabled = false;
        newsVideoAdBean = new NewsVideoAdBean();
        // Confirm in the task bar is forwarded to the listener's onConfirm; cancel does nothing.
        taskView = new TaskView(activity, new PopupCallbacks.PopupCallback() {
            @Override
            public void onConfirm() {
                if (NewsTaskModel.this.listener != null) {
                    NewsTaskModel.this.listener.onConfirm();
                }
            }

            @Override
            public void onCancel() { }
        });

        // Each tick decrements first and reschedules only while the result is above zero, so a
        // keeptime of 3 gives ticks showing 2, 1 and 0 one second apart and then stops; the 0 tick
        // still updates the view and the listener.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                countdown--;
                if (countdown > 0) {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
                taskView.updatePrice(AppUtils2.formatDuration(countdown));
                if (NewsTaskModel.this.listener != null) {
                    NewsTaskModel.this.listener.onCountdownTick(countdown);
                }
            }
        };
    }

    // ==================== 对外公开方法 ====================

    public NewsVideoAdBean getNewsVideoAdBean() {
        return newsVideoAdBean;
    }

    /**
     * False until an ad response with is_splash set to 1 has been parsed.
     */
    public boolean isSplash() {
        return isSplash == 1;
    }

    public boolean isVideo() {
        return videoState == 1;
    }

    public int getToastNewsfeedKeeptime() {
        return toastNewsfeedKeeptime;
    }

    public String getDadiUrl() {
        return dadiUrl;
    }

    public float getDonePoints() {
        return donePoints;
    }

    public float getTodoPoints() {
        return todoPoints;
    }

    public String getTotal() {
        return total;
    }

    public int getOutsideTaskTextsize() {
        return outsideTaskTextsize;
    }

    // ==================== 任务列表解析 ====================

    /**
     * 解析外链任务列表数据，并触发 getXwzAds 请求
     */
    public void loadTaskList(String result, final List<OutsideTaskBean> outSideTaskList) {
        try {
            // Cleared up front, so after a parse failure the caller holds an empty or partial list
            // rather than stale entries.
            outSideTaskList.clear();
            JSONObject json = new JSONObject(result);
            // A "data" object is required. If it is missing, parsing stops here and the list
            // stays empty.
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj == null) {
                throw new JSONException("data missing");
            }
            // These four fields are set before the required keys below are read, so they keep the
            // new values even if a later getInt throws; optDouble yields NaN when a points key is
            // missing.
            dadiUrl = dataObj.optString("dadi_url");
            todoPoints = (float) dataObj.optDouble("todo_points");
            total = dataObj.optString("total");
            donePoints = (float) dataObj.optDouble("done_points");
            JSONArray jsonArray = dataObj.optJSONArray("list");
            // Unlike the opt reads, getInt throws when this key is missing or not a number, which
            // ends parsing before any task is added.
            outsideTaskTextsize = dataObj.getInt("outside_task_textsize");
            // A missing list simply yields no tasks.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject tJsonObject = (JSONObject) jsonArray.get(i);
                OutsideTaskBean outsideTaskBean = new OutsideTaskBean();
                outsideTaskBean.setDuration(tJsonObject.optInt("duration"));
                outsideTaskBean.setGuide(tJsonObject.optString("guide"));
                outsideTaskBean.setName(tJsonObject.optString("name"));
                outsideTaskBean.setIcon(tJsonObject.optString("icon"));
                outsideTaskBean.setLabel(tJsonObject.optString("label"));
                outsideTaskBean.setPrice(tJsonObject.optString("price"));
                outsideTaskBean.setPutTimeEnd(tJsonObject.optString("put_time_end"));
                outsideTaskBean.setReadtimes(tJsonObject.optInt("readtimes"));
                outsideTaskBean.setSenceCode(tJsonObject.optString("sence_code"));
                outsideTaskBean.setSlideingEvent(tJsonObject.optInt("sliding_event"));
                outsideTaskBean.setStatus(tJsonObject.optInt("status"));
                outsideTaskBean.setTaskType(tJsonObject.optInt("task_type"));
                outsideTaskBean.setUrl(tJsonObject.optString("url"));
                outsideTaskBean.setUrlMonitor(tJsonObject.optInt("url_monitor"));
                // taskId, dialog_switch and bottom_tip_switch are required: a missing one throws
                // and ends the loop, keeping only the tasks added before it.
                outsideTaskBean.setTaskId(tJsonObject.getInt("taskId"));
                outsideTaskBean.setDialogSwitch(tJsonObject.getInt("dialog_switch"));
                outsideTaskBean.setDialogMsg(tJsonObject.optString("dialog_msg"));
                outsideTaskBean.setBottomTipSwitch(tJsonObject.getInt("bottom_tip_switch"));
                outsideTaskBean.setBottomTipMsg(tJsonObject.optString("bottom_tip_msg"));
                outsideTaskBean.setIsCheckDomain(tJsonObject.optInt("is_check_domain"));
                // Domain settings are read only when the nested object exists; otherwise the bean
                // keeps whatever it holds without them.
                JSONObject checkDomainObj = tJsonObject.optJSONObject("check_domain_config");
                if (checkDomainObj != null) {
                    outsideTaskBean.setDomainNumber(checkDomainObj.optInt("domain_number"));
                    outsideTaskBean.setDomainToast(checkDomainObj.optString("domain_toast"));
                    outsideTaskBean.setDomainBottomTip(checkDomainObj.optString("domain_bottom_tip"));
                    outsideTaskBean.setDomainDuration(checkDomainObj.optInt("domain_duration"));
                }
                outSideTaskList.add(outsideTaskBean);
                Log.e("hyw", "outsideTaskBean:" + outsideTaskBean.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("hyw", "JSONException:" + e.getMessage());
        }
        // 任务列表返回后，发起广告数据拉取
        AdApiClient.getXwzAds(activity, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                FileLogger.logError(TAG, "getXwzAds onSuccess:" + result);
                parseResponse(result);
            }

            @Override
            public void onFailure(String msg) {
                FileLogger.logInfo(TAG, "getXwzAds onFailure:" + msg);
            }
        });
    }

    // ==================== 广告数据解析 ====================

    private void parseResponse(String result) {
        try {
            JSONObject job = new JSONObject(result);
            JSONArray jary = job.optJSONArray("data");
            if (null != jary) {
                // Only the first element is used; an empty array makes get(0) throw, which the
                // catch below absorbs.
                JSONObject data = (JSONObject) jary.get(0);
                if (data != null) {
                    // A new bean replaces the old one, so a reference taken earlier from
                    // getNewsVideoAdBean does not see these values; the two apply calls run only
                    // after every field is set.
                    newsVideoAdBean = new NewsVideoAdBean();
                    newsVideoAdBean.setDescription(data.optString("description"));
                    newsVideoAdBean.setPrice(data.optString("price"));
                    newsVideoAdBean.setEndPrice(data.optString("end_price"));
                    newsVideoAdBean.setOtherPrice(data.optString("other_price"));
                    newsVideoAdBean.setReadNum(data.optInt("read_num"));
                    newsVideoAdBean.setKeeptime(data.optInt("keeptime"));
                    newsVideoAdBean.setIsAfterRead(data.optInt("is_after_read"));
                    newsVideoAdBean.setIsDone(data.optInt("is_done"));
                    newsVideoAdBean.setNewsId(data.optInt("id"));
                    newsVideoAdBean.setName(data.optString("name"));
                    newsVideoAdBean.setInterstitialIndexShow(data.optInt("interstitial_index_show"));
                    newsVideoAdBean.setInterstitialRate(data.optInt("interstitial_rate"));
                    newsVideoAdBean.applyPriceRules();
                    newsVideoAdBean.applyRateRules();

                    data.optInt("is_bottom_banner");
                    data.optInt("splash_after_time");
                    data.optInt("splash_times");
                    isSplash = data.optInt("is_splash");
                    data.optInt("is_leave_newsfeed");
                    data.optInt("is_interstitial_newsfeed");
                    data.optInt("is_toast_newsfeed");
                    toastNewsfeedKeeptime = data.optInt("toast_newsfeed_keeptime");
                    videoState = data.optInt("is_video");

                    // The id callbacks fire here, before onDataReady, and on every successful
                    // parse rather than only the first.
                    JSONObject configObj = data.optJSONObject("config");
                    if (configObj != null) {
                        JSONObject videoIdsObj = configObj.optJSONObject("videoIds");
                        if (videoIdsObj != null) {
                            String ids = videoIdsObj.optString("ids");
                            String priority = videoIdsObj.optString("priority");
                            FileLogger.logInfo(TAG, "getXwzAds ids:" + ids);
                            FileLogger.logInfo(TAG, "getXwzAds priority:" + priority);
                            if (listener != null) {
                                listener.onVideoIdsLoaded(ids, priority);
                            }
                        }
                        JSONObject insertIdsObj = configObj.optJSONObject("insertIds");
                        if (insertIdsObj != null) {
                            String ids = insertIdsObj.optString("ids");
                            String priority = insertIdsObj.optString("priority");
                            FileLogger.logInfo(TAG, "getXwzAds insertIds ids:" + ids);
                            FileLogger.logInfo(TAG, "getXwzAds insertIds priority:" + priority);
                            if (listener != null) {
                                listener.onInsertIdsLoaded(ids, priority);
                            }
                        }
                    }
                    FileLogger.logInfo(TAG, "getXwzAds mNewsVideoAdBean:" + newsVideoAdBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, so onDataReady fires for the first response either way.
        // dataLoaded limits it to once per model, and it stays false while no listener is set, so
        // a later response can still fire it.
        if (listener != null && !dataLoaded) {
            listener.onDataReady();
            if (!dataLoaded) {
                dataLoaded = true;
                FileLogger.logInfo(TAG, "getIs_splash:" + isSplash());
                NewsVideoAdBean bean = getNewsVideoAdBean();
                if (bean != null) {
                    FileLogger.logInfo(TAG, "newsVideoAdBean.getInterstitial_index_show():" +
                            bean.getInterstitialIndexShow());
                }
            }
        }
    }

    // ==================== UI 操作 ====================

    /** 根据当前阅读进度更新任务栏的金额和倒计时 */
    public void updateDisplay(boolean isReadComplete) {
        if (newsVideoAdBean != null) {
            // A done task or the static adDisabled switch selects other_price, anything else
            // selects price; in both branches a finished read overrides the choice with end_price.
            if (newsVideoAdBean.isDone() == 1 || adDisabled) {
                priceText = newsVideoAdBean.getOtherPrice();
                if (isReadComplete) {
                    priceText = newsVideoAdBean.getEndPrice();
                }
                // The view gets the part returned by AppUtils2.extractDigits and the text with
                // every occurrence of that part removed; for example, if that part were "12", the
                // text "12 of 12" would leave " of ".
                taskView.updatePrice(
                        AppUtils2.extractDigits(priceText),
                        priceText.replace(AppUtils2.extractDigits(priceText), ""));
            } else {
                priceText = newsVideoAdBean.getPrice();
                if (isReadComplete) {
                    priceText = newsVideoAdBean.getEndPrice();
                }
                taskView.updatePrice(
                        AppUtils2.extractDigits(priceText),
                        priceText.replace(AppUtils2.extractDigits(priceText), ""));
            }
            // Each call restarts the count from keeptime and replaces any pending tick, so only
            // one tick chain runs.
            countdown = newsVideoAdBean.getKeeptime();
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /** 显示提示 Popup */
    public void showPopTip(View anchorView, String text) {
        // Inflated with a null parent, so the popup size comes from the WRAP_CONTENT arguments;
        // each call builds a new focusable PopupWindow shown below anchorView.
        View popupView = LayoutInflater.from(activity)
                .inflate(R.layout.mdtec_layout_pop_tip, null);
        TextView tvPopContent = (TextView) popupView.findViewById(R.id.tv_pop_content);
        tvPopContent.setText(text);
        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchorView);
    }

    /** 滚动任务栏视图 */
    public void resetScroll() {
        // Scrolls the task bar's content by -80 pixels on the y axis, the same shift the dialog's
        // confirm applies.
        taskView.scrollBy(0, -80);
    }

    /** 显示任务弹窗，确认后滚动任务栏视图 */
    public void showOutsideDialog() {
        // Only confirm shifts the task bar; cancel does nothing.
        TaskDialog taskDialog = new TaskDialog(activity, new PopupCallbacks.PopupCallback() {
            @Override
            public void onConfirm() {
                taskView.scrollBy(0, -80);
            }

            @Override
            public void onCancel() { }
        });
        taskDialog.show();
    }

    /** 将 OutsideTaskBean 的任务字段填入 TaskInfo2 */
    public void fillTaskItem(TaskInfo2 info, OutsideTaskBean task) {
        info.title = task.getName();
        // The integer task id and task type become strings by concatenation; isNeedScroll is true
        // only when sliding_event was 1.
        info.id = task.getTaskId() + "";
        info.pageNum = task.getReadtimes();
        info.isNeedScroll = task.getSlideingEvent() == 1;
        info.stayTime = task.getDuration();
        info.domainNumber = task.getDomainNumber();
        info.urlMonitor = task.getUrlMonitor();
        info.dialogSwitch = task.getDialogSwitch();
        info.guide = task.getGuide();
        info.outsideTaskType = task.getTaskType() + "";
        info.putTime = task.getPutTimeEnd();
        info.dialogText = task.getDialogMsg();
        info.showBottom = task.getBottomTipSwitch();
        info.tipText = task.getBottomTipMsg();
        // loadTaskList sets no ad type, launch type or end time, so for beans it builds these
        // carry whatever the bean holds without them.
        info.adType = task.getAdType();
        info.launchType = task.getLaunchType();
        info.domainTip = task.getDomainBottomTip();
        info.endTime = task.getEndTime();
        info.isCheckDomain = task.isCheckDomain();
    }

    /** 返回列表中第一个 status==0 的任务，不存在返回 null */
    public OutsideTaskBean findFirstPendingTask(List<OutsideTaskBean> list) {
        // Scans in list order; an empty list, or one with no task of status 0, yields null.
        for (int i = 0; i < list.size(); i++) {
            OutsideTaskBean bean = list.get(i);
            if (bean.getStatus() == 0) {
                return bean;
            }
        }
        return null;
    }

    /** Whether every task is done: the countdown then shows the end price. */
    public void setAllFinished(boolean allFinished) {
        this.allFinished = allFinished;
    }

    /** 开始倒计时 */
    public void startCountdown() {
        // Shows end_price when allFinished is set and the normal price otherwise, then restarts
        // the countdown from keeptime.
        updateDisplay(allFinished);
    }

    /** 停止倒计时 Handler */
    public void stopTimer() {
        // Drops every pending message, ending the tick chain; the next startCountdown begins again
        // from keeptime, not from the stopped value.
        timerHandler.removeCallbacksAndMessages(null);
    }
}
