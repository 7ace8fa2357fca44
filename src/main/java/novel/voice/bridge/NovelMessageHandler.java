/*
 * Routes string-keyed messages from the voice-playback side into the reader. It reads and changes
 * shared singletons (ReaderState, ReaderPresenter, TtsPlayerController and TtsReaderManager), so a
 * value written by one message can be read by a later one. For example, previousEnabled and
 * autoScroll are each stored by one message and read back by the other. Query keys return a
 * stringified boolean, or a class name for the top-activity query, while command keys echo their
 * own key as an acknowledgement. An unrecognised key yields null.
 */
package novel.voice.bridge;

import android.app.Activity;
import android.os.Bundle;

import app.ad.inner.widget.novel.reader.CursorCloser;

import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.reader.NovelUtils;
import app.ui.callback.PluginRegistry;
import app.animation.json.BlurUtil;
import app.data.model.MultiRoleInfo;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import app.sync.TtsPlayerController;
import app.reader.tts.listener.TtsReaderManager;
import app.reader.tts.listener.ReaderSizeChangeListener;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsTracker;
import app.novel.callback.ReaderView;
import app.novel.toast.ToastHelper2;

public class NovelMessageHandler {

    public static NovelMessageHandler instance;

    /**
     * Creates the single handler lazily with double-checked locking. The outer null check skips
     * the lock once an instance exists, and the inner check stops two threads that both saw null
     * from each creating one.
     */
    public static NovelMessageHandler getInstance(){
        if(instance == null){
            synchronized (NovelMessageHandler.class){
                if(instance == null){
                    instance = new NovelMessageHandler();
                }
            }
        }
        return instance;
    }


    /**
     * The format of data depends on the key: JSON, boolean text, integer text or a plain string.
     * currentCatalog is read once on entry and may be null, so every case that uses it checks for
     * null first.
     */
    public String handleMessage(String key, String data) {
        ReaderState mReaderState = ReaderState.getInstance();
        ReaderView mNovelController = mReaderState.currentCatalog;
        // Switching on a null key throws NullPointerException, so a null key never reaches the
        // final return null.
        switch (key){
            case "NOVEL_MSG_IS_OPEN":
                // Returns "true" or "false".
                return String.valueOf(ReaderPresenter.getInstance().isReady());
            case "NOVEL_MSG_EXIT_VOICE":
                ReaderPresenter.getInstance().voicePlaying = false;
                ReaderPresenter.getInstance().resetReader();
                return "NOVEL_MSG_EXIT_VOICE";
            case "NOVEL_MSG_GET_TOP_ACTIVITY":
                // When no top activity is found, the key itself is returned in place of a class
                // name.
                Activity activity = CursorCloser.getTopActivity();
                if(activity!=null){
                    return activity.getClass().getName();
                }
                return "NOVEL_MSG_GET_TOP_ACTIVITY";
            case "NOVEL_MSG_SHOW_CHARGE_MENU":
                BlurUtil.openVoicePlayerIntent();
                return "NOVEL_MSG_SHOW_CHARGE_MENU";
            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                if (mNovelController != null) {
                    mNovelController.setHint(data);
                }
                return "NOVEL_MSG_UPDATE_TONE_TEXT";
            case "NOVEL_MSG_LOAD_CHAPTER_FAIL":
                // Marks voice playback as stopped, then resets the reader and refreshes the title
                // and page count. Only after that does it show a toast saying content could not be
                // fetched.
                ReaderPresenter readerPresenter = ReaderPresenter.getInstance();
                readerPresenter.registerLoader();
                readerPresenter.voicePlaying = false;
                readerPresenter.refreshTitle();
                readerPresenter.resetReader();
                readerPresenter.updatePageCount();
                ToastHelper2.makeText(UbcUtils.getContext(), "内容获取失败").show(false);
                return "NOVEL_MSG_LOAD_CHAPTER_FAIL";
            case "NOVEL_MSG_DISMISS_TING_FLOAT_MENU":
                ReaderPresenter readerPresenter2 = ReaderPresenter.getInstance();
                readerPresenter2.onPageCountChanged();
                return "NOVEL_MSG_DISMISS_TING_FLOAT_MENU";
            case "NOVEL_MSG_SHOW_TING_FLOAT_MENU":
                //json:{"left":**,"top":**,"right":**,"bottom":**}
                try {
                    // Malformed JSON throws and is caught below, so no menu is shown but the key
                    // is still returned. Missing fields read as 0 through optInt.
                    JSONObject jsonObject = new JSONObject(data);
                    int floatLeft = jsonObject.optInt("left");
                    int floatTop = jsonObject.optInt("top");
                    int floatRight = jsonObject.optInt("right");
                    int floatBottom = jsonObject.optInt("bottom");
                    ReaderPresenter readerPresenter3 = ReaderPresenter.getInstance();
                    // Only a positive top replaces the stored bounds. If an earlier message stored
                    // top 120 and this one sends {"top":0}, the old bounds stay and are reused by
                    // the check below.
                    if(floatTop > 0){  //初始化menu
                        readerPresenter3.floatLeft = floatLeft;
                        readerPresenter3.floatTop = floatTop;
                        readerPresenter3.floatRight = floatRight;
                        readerPresenter3.floatBottom = floatBottom;
                    }
                    if(readerPresenter3.floatTop>0){
                        // The activity comes from a reference kept on the presenter, and null is
                        // passed when that reference is absent.
                        TtsPlayerController.getInstance().showFloatMenu(readerPresenter3.floatLeft, readerPresenter3.floatTop, readerPresenter3.floatRight,
                                readerPresenter3.floatBottom, readerPresenter3.activityRef != null ? readerPresenter3.activityRef.get() : null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return "NOVEL_MSG_SHOW_TING_FLOAT_MENU";
            case "NOVEL_MSG_START_TO_OPEN_PLAYER":
                ReaderPresenter.getInstance().registerPageListener();
                return "NOVEL_MSG_START_TO_OPEN_PLAYER";
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST":
                // Starts playback from the JSON payload, updates the letter count, and marks the
                // state as PAUSE_PLAYING. A PlayingStateTask built with this handler is then
                // posted to run 500 ms later.
                TtsPlayerController.getInstance().playFromJson(data);
                GuideTtsIds.updateLetterCount(data);
                ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;
                CursorCloser.postDelayed(new PlayingStateTask(this),500L);
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST";

            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                TtsPlayerController.getInstance().setDuration(data);
                return "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED";
            case "NOVEL_MSG_IS_VOICE_PLAYING":
                // Reports the presenter's voicePlaying flag, which the exit and load-failure
                // messages clear.
                return String.valueOf(ReaderPresenter.getInstance().voicePlaying);
            case "NOVEL_MSG_VOICE_SETTINGS_CHANGE":
                TtsPlayerController.getInstance().dispatchJson(data);
                ReaderPresenter.getInstance().registerVoiceListener();
                return "NOVEL_MSG_VOICE_SETTINGS_CHANGE";
            case "NOVEL_MSG_TYPE_IS_PLAYING":
                return Boolean.valueOf(ReaderState.getInstance().isPlaying()).toString();
            // When checkTtsRewardExpired(true) returns true and rewardInfo is set, the voice
            // player is launched with request code 1001. That launch carries the reward entity
            // under "entity", after sourceType is set to 1 and a size-change listener is
            // installed. If the check passes but rewardInfo is null, nothing is launched.
            // Otherwise playback starts from data, with the voice listener registered before and
            // after.
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TTS":
                TtsReaderManager ttsReaderManager ;
                if (TtsReaderManager.getInstance().checkTtsRewardExpired(true)) {
                    ttsReaderManager = TtsReaderManager.getInstance();
                    if (ttsReaderManager.rewardInfo != null) {
                        NovelUtils.sourceType = 1;
                        NovelUtils.sizeChangeListener = new ReaderSizeChangeListener(ttsReaderManager);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", ttsReaderManager.rewardInfo);
                        BlurUtil.launchVoicePlayer(1001, bundle);
                    }
                } else {
                    ReaderPresenter.getInstance().registerVoiceListener();
                    TtsPlayerController.getInstance().playFromJson(data);
                    ReaderPresenter.getInstance().registerVoiceListener();
                }
                // Runs on every branch above, including the one that launches nothing.
                TtsFlowStat.getInstance().reportReaderEntry();
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TTS";
            case "NOVEL_MSG_SELECTED_MULTI_ROLES":
                try{
                    JSONObject object = new JSONObject(data);
                    // optString returns an empty string for a missing field. Any exception is
                    // swallowed and the key is still returned.
                    String quality = object.optString("quality");
                    String choose = object.optString("choose");
                    CursorCloser.onEvent("753","click","reader_setting",
                            TtsTracker.getInstance().resolveVoiceKey(quality,choose),"novel",null,null);
                    TtsFlowStat.getInstance().changeToneStat();
                }catch (Exception e){}
                return "NOVEL_MSG_SELECTED_MULTI_ROLES";
            case "NOVEL_MSG_SELECTED_SPEED":
                // Acknowledged with no other effect.
                return "NOVEL_MSG_SELECTED_SPEED";
            case "NOVEL_MSG_CLICK_MULTI_ROLES":
                TtsTracker.getInstance().reportRoleToggle(data);
                TtsFlowStat.getInstance().changeToneStat();
                return "NOVEL_MSG_CLICK_MULTI_ROLES";
            case "NOVEL_MSG_IS_IN_BACK":
                // Reports pendingLoad, not a foreground or background flag.
                return String.valueOf(ReaderPresenter.getInstance().pendingLoad);
            case "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE":
                try{
                    // Boolean.parseBoolean does not throw: it yields false for null or any text
                    // other than "true", ignoring case. So bad input disables previous rather than
                    // reaching the catch.
                    boolean isPreviousEnable = Boolean.parseBoolean(data);
                    ReaderState.getInstance().previousEnabled = isPreviousEnable;
                    boolean isNextEnable = ReaderState.getInstance().autoScroll;
                    // Both flags always travel together in the order (previous, next), so the
                    // stored next flag is read back here.
                    TtsPlayerController.getInstance().onNetworkChanged(isPreviousEnable,isNextEnable);
                    if(mNovelController!=null){
                        mNovelController.setEnabled(isPreviousEnable);
                    }
                }catch (Exception e){
                    //接口调用异常
                }
                return "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE";
            case "NOVEL_MSG_TYPE_IS_NEXT_ENABLE":
                try{
                    // Mirror of the previous-enable case: "TRUE" stores autoScroll true, and "yes"
                    // stores false.
                    boolean isNextEnable = Boolean.parseBoolean(data);
                    ReaderState.getInstance().autoScroll = isNextEnable;
                    boolean isPreviousEnable = ReaderState.getInstance().previousEnabled;
                    TtsPlayerController.getInstance().onNetworkChanged(isPreviousEnable,isNextEnable);
                    if(mNovelController!=null){
                        // The next-enable flag is forwarded to setNightMode on the catalog view.
                        mNovelController.setNightMode(isNextEnable);
                    }
                }catch (Exception e){
                    //接口调用异常
                }
                return "NOVEL_MSG_TYPE_IS_NEXT_ENABLE";
            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                TtsPlayerController mController = TtsPlayerController.getInstance();
                // Positions are applied only while seekTouchIdle is set.
                if (mController.seekTouchIdle){
                    // data is a plain integer position; -1 means it could not be parsed
                    int time = -1;
                    try{
                        time = Integer.parseInt(data);
                    }catch (Exception e){
                    }
                    if(time!=-1){
                        mController.seekTo(time);
                    }
                }
                return "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
            case "NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES":
                // The payload is used as the lookup key. A missing entry reports "false" instead
                // of failing.
                MultiRoleInfo entity = PluginRegistry.getPlugin(data);
                if(entity==null){
                    return String.valueOf(false);
                }else{
                    return String.valueOf(entity.supportMultiroles);
                }
            case "NOVEL_MSG_DISSMIS_HOVER":
                // Only resets the reader and does not touch voicePlaying, unlike the exit message.
                ReaderPresenter.getInstance().resetReader();
                return "NOVEL_MSG_DISSMIS_HOVER";
        }
        return null;

    }

}
