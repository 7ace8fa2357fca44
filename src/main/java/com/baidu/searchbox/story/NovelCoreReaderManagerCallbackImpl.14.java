package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;
import app.ad.inner.widget.novel.reader.ClickThrottle;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.novel.reader.TtsConfig;
import app.ad.inner.BusMarker;
import app.ad.inner.widget.task.read.ReadTimeTask;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.video.ad.player.MediaUtils;
import app.ad.inner.widget.video.ad.reader.ReaderSdkUtils;
import app.ad.inner.widget.video.ad.reader.VideoAdController;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import common.runtime.app.stack.ActivityStack;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import app.novel.reader.ReaderStateRunnable;
import danmaku.send.login.DanmakuSender;
import ad.hypertext.HypertextAdManager;
import novel.reader.sdk.business.hudong.data.local.store.sp.SharedPrefsHelper;
import novel.reader.sdk.business.hudong.model.bean.ChapterPosition;
import comment.request.CommentListRequest;
import app.novel.toast.ToastHelper;
import reader.playback.ReaderPresenter;
import app.sync.TtsPlayerController;
import app.reader.tts.TtsFlowStat;
import app.novel.detail.NovelLog;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reader-side bridge whose behaviour is all in onNotify. Each topic is handled on its own, and no
 * state is kept between calls.
 */
public class NovelCoreReaderManagerCallbackImpl
        extends SailorBaseComponent
        implements ReaderViewBridge {

    /**
     * The constructor ignores the runnable, so an instance keeps no state.
     */
    public static class CallbackStub
            implements AdStateListener {
        public CallbackStub(ReaderStateRunnable runnable) {}
    }

    /*
     * Turns named notifications from the reader into stat reports, ad and toast actions,
     * danmaku updates and TTS state changes.
     */
    @Override
    public void onNotify(String topic, Object obj) {

        // A null or empty topic is ignored, and unknown topics reach the default no-op.
        if (!TextUtils.isEmpty(topic)) {
            switch (topic) {
                case "NOTIFY_SHOW_MID_TOAST": {
                    // Payloads that are not Strings are dropped without a toast.
                    if (obj != null && obj instanceof String) {
                        String midToast = (String) obj;
                        NovelUtils.showMidToast(midToast);
                    }
                    break;
                }
                case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG": {
                    Object ad = null, cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        ad = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    // If the payload is not a JSONObject, gid and cid reach the dialog helper as
                    // null. If it is, a missing key gives an empty string instead.
                    BookShelfDialogHelper.showAddToShelfAlert(false, null, "reader_setting", null, (String) ad, (String) cid);
                    break;
                }
                case "NOTIFY_JUMP_2_BOOK_SHELF": {
                    NovelHomeActivity.startHome(UbcUtils.getAppContext(), "reader", NovelHomeActivity.Source.BOOKSHELF);
                    break;
                }
                case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG": {
                    // The top activity is both the intent's context and the one that starts the
                    // full-screen guide.
                    Intent intent = new Intent(ActivityStack.getTopActivity(),
                            NovelFloatGuideActivity.class);
                    intent.putExtra(
                            "guide_type",
                            "stop_tts_for_goto_book_shelf_dlg");
                    intent.putExtra("is_fullscreen",
                            true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityStack.getTopActivity().startActivity(
                            intent);
                    break;
                }
                // This empty case falls through on purpose, so the illegal and legal stop
                // notifications run the same three stop calls in the same order.
                case "NOTIFY_ILLEGAL_STOP_VIDEO_AD": {
                }
                case "NOTIFY_LEGAL_STOP_VIDEO_AD": {
                    ReaderSdkUtils.stopVideoAd(true);
                    MediaUtils.onVideoAdStop(true);
                    VideoAdController.onVideoAdStop(true);
                    break;
                }
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW": {
                    CursorCloser.reportLegacyStat("novel", "offline", null, "fail", null);

                    break;
                }
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK": {
                    CursorCloser.reportLegacyStat("novel", "click", "offline", "fail", null);

                    break;
                }
                case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD": {
                    // Preload and show both go to showWordAd and differ only in the flag, false
                    // here and true for the show notification.
                    if (obj instanceof String) {
                        HypertextAdManager.getInstance().showWordAd((String) obj, false);
                    }
                    break;
                }
                case "NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE": {

                    break;
                }
                case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE": {
                    // The root refresh is posted only while a toast is showing. Otherwise
                    // cancelling does nothing.
                    if (ToastHelper.isShowing()) {
                        ToastHelper.postRootRefresh();
                    }
                    break;
                }
                case "NOTIFY_SHOW_HYPERTEXT_WORD_AD": {
                    if (obj instanceof String) {
                        HypertextAdManager.getInstance().showWordAd((String) obj, true);
                    }
                    break;
                }
                case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW": {
                    String gid = null;
                    String cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    // The time is recorded before reporting, so a later catalog-show notification
                    // for the same cid is checked against this one. Only the catalog show is
                    // throttled. The chapter show and source click below always report.
                    if (!ClickThrottle.isRecent(cid)) {
                        ClickThrottle.recordTime(cid);
                        CursorCloser.reportEncodedStat("novel_hijack", "show", "yellowmenu", null, null, gid, cid);
                    }

                    break;
                }
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW": {
                    String gid = null;
                    String cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    CursorCloser.reportEncodedStat("novel_hijack", "show", "yellow", null, null, gid, cid);
                    break;
                }
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK": {
                    String gid = null;
                    String cid = null;
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    CursorCloser.reportEncodedStat("novel_hijack", "click", "yellow", null, null, gid, cid);
                    break;
                }
                case "NOTIFY_STAT_TTS_BTN_SHOW": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        // A missing "isLegal" reads as false and takes the encoded branch. Legal
                        // books send a plain stat with a fixed element name. Other books send an
                        // encoded stat that carries gid and cid. The TTS stat cases below follow
                        // the same split.
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "show", "reader_setting", "main_navigation", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "show", "reader_setting", "listenbutton", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_BTN_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "click", "reader_setting", "open_tts", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", "listenbutton", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_PANEL_SHOW": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "show", "reader_setting", "tts_setting", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "show", "reader_setting", "tts_setting", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_YINSE_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String yinsevalue = jsonObject.optString("yinseValue");
                        if (isLegalGid) {
                            // The element name comes from the payload's "yinseValue". A missing
                            // key reports an empty string, not a fixed name.
                            CursorCloser.reportStat("novel", "click", "reader_setting", yinsevalue, null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", yinsevalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_YINZHI_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;

                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String yinzhivalue = jsonObject.optString("yinzhiValue");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "click", "reader_setting", yinzhivalue, null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", yinzhivalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_DINGSHI_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String dingshivalue = jsonObject.optString("dingshiValue");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "click", "reader_setting", dingshivalue, null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", dingshivalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_YUSU_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "click", "reader_setting", "tts_tone_speed", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", "tts_tone_speed", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "click", "reader_setting", "close_tts", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", "close_tts", null, gid, cid);
                        }
                        // The speaker is reset only when the payload is a JSONObject. Any other
                        // payload leaves the speaker as it was and sends no stat.
                        TtsConfig.getInstance().ttsSpeaker = "";
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "show", "reader_setting", "AIrole", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "show", "reader_setting", "AIrole", null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        if (isLegalGid) {
                            CursorCloser.reportStat("novel", "click", "reader_setting", "AIrole", null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "reader_setting", "AIrole", null, gid, cid);
                        }
                    }
                    break;
                }
                // The VIP icon and banner stats ignore the payload and have no legal/encoded
                // split. They always send a plain stat.
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW": {
                    CursorCloser.reportStat("novel", "show", "reader_setting", "AIrole_vipicon", null);
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK": {
                    CursorCloser.reportStat("novel", "click", "reader_setting", "AIrole_vipicon", null);
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW": {
                    CursorCloser.reportStat("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                    break;
                }
                case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK": {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) obj;
                        boolean isLegalGid = jsonObject.optBoolean("isLegal");
                        String gid = jsonObject.optString("gid");
                        String cid = jsonObject.optString("cid");
                        String yinsevalue = jsonObject.optString("yinseValue");
                        if (isLegalGid) {
                            // Multi-role voice clicks report under the "ttstone" page instead of
                            // "reader_setting".
                            CursorCloser.reportStat("novel", "click", "ttstone", yinsevalue, null);
                        } else {
                            CursorCloser.reportEncodedStat("novel_encode", "click", "ttstone", yinsevalue, null, gid, cid);
                        }
                    }
                    break;
                }
                case "NOTIFY_SHOW_COMMENT_BADGE": {
                    if (obj instanceof View) {
                        View badgeTarget = (View) obj;
                        Object tagNum = badgeTarget.getTag();
                        ViewParent viewParent = badgeTarget.getParent();
                        // The badge is attached only when the target's tag is a String and its
                        // parent is a RelativeLayout. Any other case does nothing. A new BadgeView
                        // is made on every notification.
                        if (tagNum instanceof String && viewParent instanceof RelativeLayout) {
                            String badgeTxt = (String) tagNum;
                            RelativeLayout viewGroup = (RelativeLayout) viewParent;
                            BadgeView badgeView = new BadgeView(UbcUtils.getAppContext());
                            badgeView.setType(BadgeView.Type.SMALL_TEXT);
                            badgeView.setText(badgeTxt);
                            badgeView.attachTo(badgeTarget, viewGroup, BadgeView.Style.ICON_SMALL_TXT_NORMAL);
                        }
                    }
                    break;
                }
                case "NOTIFY_MENU_MORE_DISMISS": {
                    // Only a BookmarkMenuView payload is acted on. Anything else is ignored.
                    if (obj instanceof BookmarkMenuView) {
                        ((BookmarkMenuView) obj).showMenu();
                    }
                    break;

                }
                case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK": {
                    if (obj != null && obj instanceof ReadTimeTask) {
                        ReadTimeTask accessContainer = (ReadTimeTask) obj;
                        accessContainer.getContainer();
                    }
                    break;
                }
                case "NOTIFY_PRELOAD_HUDONG_DATA": {
                    SharedPreferences preferences = SharedPrefsHelper.getSp("NOVEL_SP_HUDONG").preferences;
                    // Preloading goes ahead only when the danmaku flag or the comment flag is on.
                    // Both default to false, and a missing preferences object counts as off, so
                    // with no stored state nothing is requested.
                    boolean status = preferences == null ? false : preferences.getBoolean("KEY_DANMU_ONLINE", false);
                    if (!status) {
                        SharedPreferences commentPreferences = SharedPrefsHelper.getSp("NOVEL_SP_HUDONG").preferences;
                        if (commentPreferences == null || !commentPreferences.getBoolean("KEY_COMMENT_ONLINE", false)) {
                            break;
                        }
                    }
                    // Any exception while building or sending the comment request is printed and
                    // swallowed, so this notification never passes a failure back to the reader.
                    try {
                        if (obj != null && obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            String cid = jsonObject.optString("cid");
                            // This break leaves the whole switch from inside the try, so an empty
                            // or missing cid sends no request.
                            if (TextUtils.isEmpty(cid)) {
                                break;
                            }
                            // The gid sent with the request comes from the cid, not from the
                            // payload, so any "gid" key in the payload is ignored here.
                            String gid = AdViewFactory.parseLeftSegment(cid);
                            JSONArray param = jsonObject.optJSONArray("array");
                            List<ChapterPosition> list = new ArrayList<>();
                            // Column is the item's index in "array", not a value from the item,
                            // and null entries are skipped without shifting it, so columns can
                            // have gaps. Missing "si" or "ei" becomes 0. For example,
                            // [{"si":3,"ei":9}, null, {"si":12}] gives (column 0, level 3, row 9)
                            // and (column 2, level 12, row 0).
                            for (int i = 0; i < param.length(); i++) {
                                JSONObject positionObject = param.optJSONObject(i);
                                if (positionObject != null) {
                                    ChapterPosition position = new ChapterPosition();
                                    position.column = i;
                                    position.level = positionObject.optInt("si");
                                    position.row = positionObject.optInt("ei");
                                    list.add(position);
                                }
                            }
                            new CommentListRequest(gid, cid, list).send();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                }

                case "NOTIFY_CLEAR_PAGE_DANMU": {
                    try {
                        // A failure while clearing page danmaku is printed and ignored.
                        CursorCloser.close(new BusMarker());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "NOTIFY_SHOW_PAGE_DANMU": {
                    SharedPreferences preferences = SharedPrefsHelper.getSp("NOVEL_SP_HUDONG").preferences;
                    boolean status = preferences == null ? false : preferences.getBoolean("KEY_DANMU_ONLINE", false);
                    if (status) {
                        SharedPreferences userPreferences = SharedPrefsHelper.getSp("NOVEL_SP_HUDONG").preferences;
                        // The user toggle defaults to true. If preferences are unavailable or the
                        // key was never written, danmaku shows whenever the online flag is on.
                        // Both the online flag and the user toggle must be true before anything is
                        // sent.
                        boolean hasDanmu = userPreferences == null ? true
                                : userPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                        if (hasDanmu && obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            boolean clearDanmu = jsonObject.optBoolean("clearDanmu");
                            String cid = jsonObject.optString("cid");
                            // A missing "si" or "ei" becomes 0 and a missing "clearDanmu" becomes
                            // false, so a payload with only a cid still sends a request.
                            int si = jsonObject.optInt("si");
                            int ei = jsonObject.optInt("ei");
                            DanmakuSender.getInstance(UbcUtils.getAppContext()).sendDanmaku(clearDanmu, cid, si, ei);
                        }
                    }
                    break;
                }
                case "NOTIFY_SET_DANMU_USER_OPEN": {
                    // Payloads that are not Booleans leave the stored toggle unchanged.
                    if (obj instanceof Boolean) {
                        boolean isOpen = (Boolean) obj;
                        SharedPrefsHelper.getSp("NOVEL_SP_HUDONG")
                                .putBoolean("KEY_DANMU_IS_USER_OPEN", isOpen);
                        // Only closing clears the danmaku at once. Opening just stores the choice,
                        // and danmaku reappears on the next NOTIFY_SHOW_PAGE_DANMU.
                        if (!isOpen) {
                            DanmakuSender.getInstance(UbcUtils.getAppContext()).clear();
                        }
                    }
                    break;
                }
                case "NOTIFY_READER_ON_START": {
                    // Lifecycle notifications act only when the payload is an Activity. Any other
                    // payload skips presenter, TTS and stat calls.
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        // Start and resume both mark the activity visible. Only resume also stores
                        // the activity reference.
                        ReaderPresenter.getInstance().activityVisible = true;
                        try {
                            TtsPlayerController.getInstance().onStart(activity);
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        TtsFlowStat.getInstance().reportStart();
                    }
                    break;
                }
                case "NOTIFY_READER_ON_STOP": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        // Unlike start, stop hands visibility to the presenter's own onStop
                        // instead of setting the flag here.
                        ReaderPresenter.getInstance().onStop();
                        try {
                            TtsPlayerController.getInstance().onStop(activity);
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        TtsFlowStat.getInstance().reportStop();
                    }
                    break;
                }
                case "NOTIFY_READER_ON_PAUSE": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        ReaderPresenter.getInstance().onPause(activity);
                    }
                    break;
                }
                case "NOTIFY_READER_ON_RESUME": {
                    if (obj instanceof Activity) {
                        Activity activity = (Activity) obj;
                        ReaderPresenter presenter = ReaderPresenter.getInstance();
                        presenter.activityVisible = true;
                        // Only a weak reference is kept, so the presenter does not keep a finished
                        // reader activity alive.
                        presenter.activityRef = new WeakReference<>(activity);
                        System.currentTimeMillis();
                        // The TTS controller call is guarded so that its failure is only logged
                        // and the flow stat below still reports. Start and stop use the same
                        // pattern.
                        try {
                            TtsPlayerController.getInstance().onResume(activity);
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        TtsFlowStat.getInstance().reportResume();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
