/*
 * Shows the reader's danmaku bar, which has two tap targets. The icon flips the user's danmaku
 * switch, stored as KEY_DANMU_IS_USER_OPEN in the NOVEL_SP_HUDONG preferences. The text opens an
 * input dialog for the current page. refreshViews repaints the bar from that same switch, and the
 * icon handler calls it after each toggle. Both handlers return early if the host is null, cast
 * the host to DanmuSendShowChecker and return if canShow is false, then log the same click event.
 * The dialog path uses the static LoginStateHolder.loginInProgress flag so only one dialog is
 * opened at a time.
 */
package novel.reader.core.feature.danmu.view.send;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.book.NovelUtils;
import novel.reader.core.feature.danmu.view.checker.DanmuSendShowChecker;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import danmaku.send.login.DanmakuSender;
import danmaku.send.login.LoginStateHolder;
import danmaku.send.login.LoginSendRequest;
import app.novel.danmu.input.DanmuInputDialog;
import app.navigation.ReaderNavigator;
import app.reader.menu.ReaderHelper;

import androidx.fragment.app.FragmentActivity;

public class DanmuSendView extends BaseNovelCustomView {
    /**
     * Must be a DanmuSendShowChecker for the click handlers to work; a null host makes every tap
     * do nothing, and any other Host type throws ClassCastException on tap.
     */
    public Host host;
    public RelativeCardView rootLayout;
    public RelativeLayout sendIconLayout;
    public LinearLayout sendLayout;
    public RelativeLayout sendTextLayout;
    public ImageView sendIcon;
    public TextView sendText;
    public View sendTextDivider;

    public interface Host {
    }

    public DanmuSendView(Context context, Host host) {
        super(context, null);
        this.host = host;
        // Paints the bar to match the stored switch as soon as the host is set, so it never first
        // shows a default state.
        refreshViews();
    }

    /**
     * Used by the anonymous click listeners to read the host of the enclosing view.
     */
    public static Host getHost(DanmuSendView view) {
        return view.host;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_danmu_send;
    }

    @Override
    public void findViews() {
        rootLayout = (RelativeCardView) findViewById(R.id.root_layout);
        sendLayout = (LinearLayout) findViewById(R.id.ll_send_layout);
        sendIconLayout = (RelativeLayout) findViewById(R.id.rl_send_icon_layout);
        sendTextLayout = (RelativeLayout) findViewById(R.id.rl_send_text_layout);
        sendIcon = (ImageView) findViewById(R.id.iv_send_icon);
        sendText = (TextView) findViewById(R.id.tv_send_text);
        sendTextDivider = findViewById(R.id.v_send_text_divider);
    }

    @Override
    public void init(AttributeSet attrs) {
    }

    @Override
    public void setSelected(boolean selected) {
        // Any selection change only repaints from the stored switch; the selected flag itself is
        // not kept.
        refreshViews();
    }

    public boolean isTouchInterceptEnabled() {
        return false;
    }

    public boolean shouldShow() {
        return true;
    }

    @Override
    public void initView() {
        ViewGroup viewGroup = sendLayout;
        if (viewGroup != null) {
            // Children added, removed or hidden inside sendLayout change over 200 ms instead of
            // jumping.
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(200);
            viewGroup.setLayoutTransition(transition);
        }
    }

    @Override
    public void refreshViews() {
        // 读取"本地开关"的状态
        SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_HUDONG").preferences;
        // The switch defaults to on: a missing preferences object or an absent key both count as
        // open.
        boolean isUserOpen = preferences == null || preferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
        if (rootLayout != null) {
            // An open switch gives the card NC224, a closed one NC160.
            rootLayout.setCardBackgroundColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(isUserOpen ? R.color.NC224 : R.color.NC160));
        }

        if (sendIcon != null) {
            sendIcon.setImageDrawable(app.ui.widget.setting.preference.display.NovelUtils.getDrawable(isUserOpen ? R.drawable.novel_danmu_send_icon_enabled : R.drawable.novel_danmu_send_icon_disabled));
        }
        // GONE removes the text area's space as well as hiding it. Its colors are set only while
        // it is visible.
        sendTextLayout.setVisibility(isUserOpen ? VISIBLE : GONE);
        if (isUserOpen) {
            if (sendText != null) {
                sendText.setTextColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.NC1));
            }
            if (sendTextDivider != null) {
                sendTextDivider.setBackgroundColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.NC228));
            }
        }
    }

    @Override
    public void setClickListeners() {
        if (sendIconLayout != null) {
            sendIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DanmuSendView.getHost(DanmuSendView.this) == null) {
                        return;
                    }
                    Host host = DanmuSendView.getHost(DanmuSendView.this);
                    // canShow may show a landscape toast; a false result stops the toggle, so the
                    // switch, the danmaku and the click log are all left unchanged.
                    boolean canLoad = ((DanmuSendShowChecker) host).canShow();
                    if (!canLoad) {
                        return;
                    }
                    SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_HUDONG").preferences;
                    boolean isUserOpen = preferences == null || preferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                    if (isUserOpen) {
                        // 关闭弹幕
                        Prefs.getSharedPreferences("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", false);
                        app.ui.widget.setting.preference.display.NovelUtils.showToast("弹幕已关闭");

                        // Closing the switch also clears the danmaku already handed to the sender,
                        // so nothing stays on screen.
                        DanmakuSender.getInstance(NovelUtils.getContext()).clear();
                    } else {
                        // 开启弹幕
                        Prefs.getSharedPreferences("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", true);
                        app.ui.widget.setting.preference.display.NovelUtils.showToast("弹幕已开启");
                        SharedPreferences onlinePreferences = Prefs.getSharedPreferences("NOVEL_SP_HUDONG").preferences;
                        // The server-side KEY_DANMU_ONLINE flag defaults to false, and to false
                        // with no preferences, so opening the switch reloads danmaku only when the
                        // feature is enabled online.
                        boolean enable = onlinePreferences != null && onlinePreferences.getBoolean("KEY_DANMU_ONLINE", false);
                        if (enable) {
                            SharedPreferences openPreferences = Prefs.getSharedPreferences("NOVEL_SP_HUDONG").preferences;
                            boolean isUserOpen2 = openPreferences == null || openPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                            if (isUserOpen2) {
                                // The reader is refreshed first. Then the current page's chapter
                                // id (cid) and index range (si to ei) are sent; missing fields
                                // become false, an empty string or 0.
                                ReaderNavigator.getInstance().refreshReader();
                                JSONObject data = ReaderHelper.buildCurrentPageJson();
                                if (data != null) {
                                    DanmakuSender.getInstance(NovelUtils.getContext()).sendDanmaku(
                                            data.optBoolean("clearDanmu"),
                                            data.optString("cid"),
                                            data.optInt("si"),
                                            data.optInt("ei")
                                    );
                                }
                            }
                        }
                    }
                    DanmuSendView view = DanmuSendView.this;
                    if (view != null) {
                        // Repaints so the color and icon match the value just written.
                        view.refreshViews();
                    }
                    // Logged once per tap that passed canShow, whichever way the switch was
                    // flipped.
                    CursorCloser
                            .trackClick("novel", "click", "readpage", "barrage", "fsbarrage");
                }
            });
        }


        if (sendTextLayout != null) {
            sendTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DanmuSendView.getHost(DanmuSendView.this) == null) {
                        return;
                    }
                    boolean load = ((DanmuSendShowChecker) DanmuSendView.getHost(DanmuSendView.this)).canShow();
                    if (!load) {
                        return;
                    }

                    // A null page skips the dialog but still logs the click.
                    JSONObject json = ReaderHelper.buildCurrentPageJson();
                    if (json != null) {

                        int si = json.optInt("si");
                        int ei = json.optInt("ei");
                        // An empty or reversed range stops the tap with no dialog and no log; for
                        // example, si=10 and ei=10 returns here.
                        if (si >= ei) {
                            return;
                        }

                        // 已在处理中时不再重复创建
                        if (!LoginStateHolder.loginInProgress) {
                            // The flag is set before showing the dialog. It is reset in the else
                            // branch and in the catch, so a dialog that could not be shown does
                            // not block later taps.
                            LoginStateHolder.loginInProgress = true;
                            String gid = json.optString("gid");
                            String cid = json.optString("cid");

                            int startIndex = json.optInt("si");
                            int endIndex = json.optInt("ei");
                            DanmuInputDialog danmuRequestModel = new DanmuInputDialog();
                            // The request gets the page JSON, the ids, the range and the dialog
                            // itself, which links the dialog and its request to each other.
                            danmuRequestModel.sendRequest = new LoginSendRequest(json, gid, cid, startIndex, endIndex, danmuRequestModel);

                            try {
                                Activity activity = CursorCloser.getCurrentActivity();
                                // Shown only on a FragmentActivity that is not
                                // finishing. Any exception is printed and swallowed.
                                if (activity != null && activity instanceof FragmentActivity && !activity.isFinishing()) {
                                    // Shown with an empty fragment tag.
                                    danmuRequestModel.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                                    WeakReference<DanmuInputDialog> weakReference = new WeakReference<DanmuInputDialog>(danmuRequestModel);
                                } else {
                                    LoginStateHolder.loginInProgress = false;
                                }
                            } catch (Exception e) {
                                LoginStateHolder.loginInProgress = false;
                                e.printStackTrace();
                            }
                        }


                    }
                    // Logged even when a dialog is already open and a new one is skipped.
                    CursorCloser.trackClick("novel", "click", "readpage", "barrage", "fsbarrage");
                }
            });
        }
    }

}
