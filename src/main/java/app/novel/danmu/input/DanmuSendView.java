/*
 * Shows a card with two parts: an icon part that turns the user's danmu switch on and off, and a
 * text part that opens DanmuInputDialog for the current page. The switch is a boolean under
 * KEY_DANMU_IS_USER_OPEN in the NOVEL_SP_HUDONG preferences. refreshViews reads that flag again
 * each time it runs, so the constructor, setSelected and the icon click all restyle from the
 * stored value. Both clicks do nothing unless host.canShow() is true, and they log the same
 * tracking event. The text click also shares LoginStateHolder.loginInProgress, which stops a
 * second dialog from opening while that flag is set.
 */
package app.novel.danmu.input;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import androidx.fragment.app.FragmentActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.navigation.ReaderNavigator;
import app.reader.menu.ReaderHelper;
import app.ui.widget.setting.preference.display.NovelUtils;

import base.app.activity.util.ActivityStack;

import org.json.JSONObject;

import danmaku.send.login.DanmakuSender;
import danmaku.send.login.LoginSendRequest;
import danmaku.send.login.LoginStateHolder;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

/**
 * 通用弹幕放置和发布view
 */
public class DanmuSendView extends BaseNovelCustomView {

    /**
     * These fields stay null until findViews binds them, which is why most methods here
     * null-check them first.
     */
    public LinearLayout sendLayout;
    public RelativeLayout sendIconLayout;
    public RelativeLayout sendTextLayout;
    public ImageView sendIconView;
    public TextView sendText;
    public RelativeCardView rootLayout;
    public View sendTextDivider;


    /**
     * Both click handlers ask it first; a null host ignores clicks.
     */
    public AdDispatcher host;


    @Override
    public void init(AttributeSet attrs) {
    }

    public boolean shouldShow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_danmu_send;
    }

    @Override
    public void findViews() {
        // The casts assume that these ids in the layout from getLayoutId are of these widget
        // types.
        rootLayout = (RelativeCardView) findViewById(R.id.root_layout);
        sendLayout = (LinearLayout) findViewById(R.id.ll_send_layout);
        sendIconLayout = (RelativeLayout) findViewById(R.id.rl_send_icon_layout);
        sendTextLayout = (RelativeLayout) findViewById(R.id.rl_send_text_layout);
        sendIconView = (ImageView) findViewById(R.id.iv_send_icon);
        sendText = (TextView) findViewById(R.id.tv_send_text);
        sendTextDivider = findViewById(R.id.v_send_text_divider);
    }

    @Override
    public void initView() {
        if (sendLayout == null) {
            return;
        }
        // The 200 ms transition animates the text section appearing and disappearing when
        // refreshViews switches its visibility.
        LayoutTransition mLayoutTransition = new LayoutTransition();
        mLayoutTransition.setDuration(200);
        sendLayout.setLayoutTransition(mLayoutTransition);
    }

    @Override
    public void setClickListeners() {
        if (sendIconLayout != null) {
            sendIconLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored unless a host is set and lets the view act (canShow).
                    if (null != host && host.canShow()) {
                        // toggles the user's danmu switch
                        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                        // Missing preferences count as on, the same default refreshViews uses, so
                        // the first tap turns danmu off.
                        boolean userOpen = preferences == null ? true
                                : preferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                        // Turning off writes false, shows a toast and clears the danmaku that
                        // DanmakuSender holds. Turning on writes true and may reload the page's
                        // danmaku.
                        if (userOpen) {
                            NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", false);
                            NovelUtils.showToast("\u5f39\u5e55\u5df2\u5173\u95ed");
                            DanmakuSender.getInstance(UbcUtils.getAppContext()).clear();
                        } else {
                            NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", true);
                            NovelUtils.showToast("\u5f39\u5e55\u5df2\u5f00\u542f");
                            SharedPreferences onlinePreferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                            // Danmaku are requested only when KEY_DANMU_ONLINE is true. That key
                            // defaults to false, so when it is absent, turning on only changes the
                            // stored flag and the view.
                            if (onlinePreferences != null ? onlinePreferences.getBoolean("KEY_DANMU_ONLINE", false)
                                    : false) {
                                SharedPreferences openPreferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                                // The switch is read again before the reader is refreshed and
                                // danmaku are requested for the page.
                                if (openPreferences != null ? openPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true)
                                        : true) {
                                    ReaderNavigator.getInstance().refreshReader();
                                    JSONObject params = ReaderHelper.buildCurrentPageJson();
                                    if (params != null) {
                                        // The clearDanmu, cid, si and ei fields come from the
                                        // current-page JSON. Missing keys fall back to false, an
                                        // empty string or 0.
                                        DanmakuSender.getInstance(UbcUtils.getAppContext()).sendDanmaku(
                                                params.optBoolean("clearDanmu"), params.optString("cid"),
                                                params.optInt("si"), params.optInt("ei"));
                                    }
                                }
                            }
                        }
                        // Runs in both branches so the icon, card colour and text part match the
                        // value just written.
                        refreshViews();
                        CursorCloser.trackClick("novel", "click", "readpage", "barrage", "fsbarrage");
                    }
                }
            });
        }
        if (sendTextLayout != null) {
            sendTextLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != host && host.canShow()) {
                        JSONObject params = ReaderHelper.buildCurrentPageJson();
                        if (params != null) {
                            // Returns before tracking when the page range is empty or reversed.
                            // For example, si=120 and ei=120 opens nothing and logs no click.
                            if (params.optInt("si") >= params.optInt("ei")) {
                                return;
                            }
                            // The flag is set before the dialog is built, so further taps are
                            // ignored. Here it is cleared only when showing fails. After a
                            // successful show, this code leaves it set.
                            if (!LoginStateHolder.loginInProgress) {
                                LoginStateHolder.loginInProgress = true;
                                String gid = params.optString("gid");
                                String cid = params.optString("cid");
                                int startIndex = params.optInt("si");
                                int endIndex = params.optInt("ei");
                                DanmuInputDialog dialog = new DanmuInputDialog();
                                // The request gets the page JSON, its gid and cid, the range and
                                // the dialog itself.
                                dialog.sendRequest = new LoginSendRequest(params, gid, cid, startIndex, endIndex,
                                        dialog);
                                try {
                                    Activity activity = ActivityStack.getTopActivity();
                                    // The dialog is shown only on a top activity that is a
                                    // FragmentActivity and is not finishing, using its support
                                    // fragment manager with an empty tag.
                                    if (activity != null && activity instanceof FragmentActivity
                                            && !activity.isFinishing()) {
                                        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                                        new WeakReference<>(dialog);
                                    } else {
                                        // No suitable activity means no dialog, so the flag is
                                        // cleared and a later tap can try again.
                                        LoginStateHolder.loginInProgress = false;
                                    }
                                } catch (Exception e) {
                                    // Any exception while finding the activity or showing the
                                    // dialog also clears the flag, so taps are not blocked
                                    // afterwards.
                                    LoginStateHolder.loginInProgress = false;
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Logged for every allowed tap where a non-empty range was found, even
                        // when a dialog was already in progress.
                        CursorCloser.trackClick("novel", "click", "readpage", "barrage", "fsbarrage");
                    }
                }
            });
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The selected value is not used or passed on. Selection only triggers a restyle from the
        // stored switch.
        refreshViews();
    }

    @Override
    public void refreshViews() {
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
        boolean userOpen = true;
        if (preferences != null) {
            userOpen = preferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
        }
        if (rootLayout != null) {
            // The card uses NC224 when danmu is on and NC160 when it is off. The icon picks the
            // enabled or disabled drawable in the same way.
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(userOpen ? R.color.NC224 : R.color.NC160));
        }
        if (sendIconView != null) {
            sendIconView.setImageDrawable(NovelUtils.getDrawable(userOpen ? R.drawable.novel_danmu_send_icon_enabled
                    : R.drawable.novel_danmu_send_icon_disabled));
        }
        // GONE removes the text part from the row, and the layout transition set in initView
        // animates that change.
        sendTextLayout.setVisibility(userOpen ? View.VISIBLE : View.GONE);
        // Text and divider colours are set only when on, because the text part is hidden
        // otherwise.
        if (userOpen) {
            if (sendText != null) {
                sendText.setTextColor(NovelUtils.getColor(R.color.NC1));
            }
            if (sendTextDivider != null) {
                sendTextDivider.setBackgroundColor(NovelUtils.getColor(R.color.NC228));
            }
        }
    }

    public boolean isTouchInterceptEnabled() {
        return false;
    }

    public DanmuSendView(Context context, AdDispatcher host) {
        // No attribute set is passed. refreshViews runs once here so the first display matches the
        // stored switch.
        super(context, null);
        this.host = host;
        refreshViews();
    }

    /**
     * The click handlers ask it whether the send view may act now.
     */
    public interface AdDispatcher {
        boolean canShow();
    }
}
