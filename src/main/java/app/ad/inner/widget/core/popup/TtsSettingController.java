package app.ad.inner.widget.core.popup;

import android.app.Activity;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.AdCache;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.novel.reader.RewardForwarder;
import app.ad.inner.widget.novel.reader.VideoCallbackHolder;
import app.reader.callback.SizeChangeListener;
import app.data.model.MultiRoleInfo;
import app.novel.detail.ReaderMenuActions;
import app.novel.reader.NovelUtils;
import ad.fetch.NovelAdRepository;

/**
 * TTS语音合成设置控制器类
 * 负责管理文本转语音功能的设置和交互控制
 */
public class TtsSettingController {

    // 决定上报 AIrole_popup2 还是 AIrole_popup1
    public boolean aiRoleExperiment;
    // 引用Activity用于管理界面生命周期
    public Activity activity;
    // 多角色TTS信息
    public MultiRoleInfo ttsSession;

    /**
     * 构造函数，初始化TTS设置控制器
     * 
     * @param activity Activity实例引用
     * @param ttsInfo TTS信息实体类
     */
    public TtsSettingController(Activity activity, MultiRoleInfo ttsInfo) {
        // Either argument may be null; stopTts and exitTts then skip the matching steps but still
        // log their event.
        this.activity = activity;           // 初始化Activity引用
        this.ttsSession = ttsInfo;          // 初始化TTS信息
    }

    /**
     * 停止TTS播放
     */
    public void stopTts() {
        // 如果当前有尺寸变化监听器，则通知状态变化
        SizeChangeListener sizeChangeListener = NovelUtils.sizeChangeListener;
        if (sizeChangeListener != null) {
            // Stop sends 4 while exitTts sends 5, so the listener can tell the two paths apart.
            sizeChangeListener.onSizeChanged(4, 0);
        }

        // 如果Activity存在，则关闭Activity
        if (this.activity != null) {
            // finish() does not end this method; the ad load and the click log below still run
            // afterwards.
            this.activity.finish();
        }

        // 如果TTS信息存在，则加载广告奖励
        MultiRoleInfo session = this.ttsSession;
        // The retry count is copied into the shared static field before the ad loads. With no
        // session no ad loads, but the click event is still logged.
        if (session != null) {
            // 设置广告奖励剩余数量
            VideoCallbackHolder.remainingPrizes = session.retryNum;
            // 加载广告，创建RewardForwarder和AdCache并传递给NovelAdRepository实例
            NovelAdRepository.INSTANCE.loadMultiRolesRewardAd(new RewardForwarder(), new AdCache());
        }

        // 记录用户点击停止TTS的行为事件
        CursorCloser.logEvent(AdViewFactory.getSourceTag(true), "click", "afd", "1429", "tts_multi", null, null);
    }

    /**
     * 退出TTS功能
     */
    public void exitTts() {
        // 如果当前有尺寸变化监听器，则通知状态变化
        SizeChangeListener sizeChangeListener = NovelUtils.sizeChangeListener;
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(5, 0);
        }

        // 如果Activity存在，则关闭Activity
        if (this.activity != null) {
            this.activity.finish();
        }

        // 如果TTS信息存在，则交给ReaderMenuActions处理
        if (this.ttsSession != null) {
            // The network check runs only with a session. The event below is logged either way,
            // and aiRoleExperiment true selects AIrole_popup2.
            ReaderMenuActions.getInstance(UbcUtils.getAppContext()).checkNetworkAndGuide("memberReaderTTS");
        }

        // 根据实验分组记录用户退出TTS的行为事件
        CursorCloser.logEvent("novel", "click", "reader_setting", this.aiRoleExperiment ? "AIrole_popup2" : "AIrole_popup1", null);
    }
}
