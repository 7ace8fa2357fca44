/*
 * Manages one lazily created bottom tip for the novel reader. It inflates a layout with two icons,
 * a looming text view and a plain text view, then applies text, icon and color changes by handing
 * small runnables to CursorCloser.post instead of setting the views directly. A click does nothing
 * while ReaderManager reports a book open; otherwise mode 1 opens jumpUrl, mode 2 sends a reward
 * task request, and every click that gets past the book check is reported. Night-mode changes
 * arrive through StateCallback once initView registers with ReaderUtils. Static accessors and the
 * BottomTip methods expose the same fields to helper classes.
 */
package app.novel.reader.bottom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ad.inner.novel.theme.StateCallback;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.novel.feature.task.base.NovelUtils;
import app.browser.kernel.ReaderUtils;
import ad.response.ReaderBottomAnimData;
import app.novel.detail.NovelLog;
import app.novel.newuser.RewardTaskRequest;
import app.reader.ReaderManager;

public final class BottomTipView implements View.OnClickListener, StateCallback, BottomTip {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor's writes are visible.
     */
    public static volatile BottomTipView instance;
    public LinearLayout container;
    public NovelContainerImageView firstIcon;
    public LoomingTextView loomingText;
    /**
     * Chooses the click action: 1 opens jumpUrl, 2 requests the reward for taskId, and any other
     * value only reports the click; set through setMode.
     */
    public int mode;
    public TextView normalText;
    public NovelContainerImageView secondIcon;
    public String taskId;
    public String jumpUrl;
    public String defaultText;
    public String sourceType;
    /**
     * Starts at -1 until setState stores a value; in this class only the static accessors read or
     * write it.
     */
    public int state = -1;
    public boolean pending = false;
    /** The type of the icons shown (BottomShowTask's types: 0 plain, 1 task, 2 bonus). */
    public int iconType;
    /**
     * Handed to ReaderUtils.addObserver together with this instance when the night-mode observer
     * is registered.
     */
    public final Object lock = new Object();

    public BottomTipView() {
        initView();
    }

    public static BottomTipView getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, keeps two racing threads from each constructing one.
        if (instance == null) {
            synchronized (BottomTipView.class) {
                if (instance == null) {
                    instance = new BottomTipView();
                }
            }
        }
        return instance;
    }

    public final void initView() {
        // Inflation runs only while container is null; if UbcUtils.getContext returns null, every
        // view field stays null, which is why the methods that use them check for null first.
        if (this.container == null) {
            Context context = UbcUtils.getContext();
            if (context != null) {
                this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdreader_special_bottom, null, false);
                this.loomingText = (LoomingTextView) this.container.findViewById(R.id.bottom_looming_tv);
                this.normalText = (TextView) this.container.findViewById(R.id.bottom_normal_tv);
                // This NC8 color is replaced at once by the onStateChanged call below whenever
                // secondIcon was also found.
                this.normalText.setTextColor(NovelUtils.getColor(R.color.NC8));
                this.firstIcon = (NovelContainerImageView) this.container.findViewById(R.id.botton_icon_first);
                this.secondIcon = (NovelContainerImageView) this.container.findViewById(R.id.botton_icon_second);
                this.container.setOnClickListener(this);
            }
            // Registered even when no context is available yet
            ReaderUtils.addObserver(this.lock, this);
            // Applies the current theme's text color immediately rather than waiting for the first
            // night-mode change.
            onStateChanged(SdkProvider.isNightMode());
        }
    }

    public final int getDefaultTextColor() {
        return NovelUtils.getColor(R.color.novel_color_666666);
    }

    /**
     * Only jumpUrl is set here directly; the icon pair (normal and gray) and the day and night
     * text colors reach the views when the posted DelayedTextUpdater and TextColorUpdater run.
     */
    public void bindData(ReaderBottomAnimData iconData) {
        this.jumpUrl = iconData.getJumpUrl();
        String iconGray = iconData.getIconGray();
        String icon = iconData.getIcon();
        CursorCloser.post(new DelayedTextUpdater(this, icon, iconGray));
        String textColor = iconData.getTextColor();
        String textColorNight = iconData.getTextColorNight();
        CursorCloser.post(new TextColorUpdater(this, textColorNight, textColor));
        this.jumpUrl = iconData.getJumpUrl();
    }

    public void fadeOut(View view) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Scales from 1.0 to 1.4 on both axes around the view's center (pivot type 1 is
        // RELATIVE_TO_SELF, at 0.5) while the alpha goes from 1 to 0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, 1, 0.5f, 1, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300L);
        animationSet.setStartOffset(200L);
        // With a 200 ms offset and a 300 ms duration the view is gone 500 ms after start;
        // fillAfter keeps it transparent and enlarged instead of snapping back, and
        // FadeOutAnimationListener receives the end.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new FadeOutAnimationListener(this));
        view.startAnimation(animationSet);
    }

    @Override
    public void onStateChanged(boolean isNightMode) {
        // The flag is only logged; the color always comes from getDefaultTextColor, and nothing
        // changes unless both normalText and secondIcon exist.
        NovelLog.logDebug("NovelNewActUtils", "onNightModeChanged isNightMode: " + isNightMode);
        TextView textView = this.normalText;
        if (textView != null && this.secondIcon != null) {
            this.secondIcon.invalidate();
            textView.setTextColor(getDefaultTextColor());
        }
    }

    @Override
    public void onClick(View view) {
        if (ReaderManager.getInstance(UbcUtils.getContext()).isBookOpen()) {
            return;
        }
        int i = this.mode;
        if (i != 1) {
            if (i == 2) {
                RewardTaskRequest rewardTaskRequest = new RewardTaskRequest("onClick", this.taskId);
                rewardTaskRequest.execute();
            }
        } else if (!TextUtils.isEmpty(this.jumpUrl)) {
            // Network URLs (http or https) go to the light browser; anything else, such as an app
            // scheme, goes to openUrl.
            if (android.webkit.URLUtil.isNetworkUrl(this.jumpUrl)) {
                app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(this.jumpUrl);
            } else {
                app.ui.widget.setting.preference.display.NovelUtils.openUrl(this.jumpUrl);
            }
        }
        // Reached for every mode, including ones that take no action; sources marked yunying, as
        // showWithUrl sets, also log a second event.
        AdViewFactory.reportNovelEvent("835", "click", "reader", "task_assistant");
        if (TextUtils.equals("yunying", this.sourceType)) {
            AdViewFactory.logEvent("1022", "click", "readpage", "noad", "novel", "yunying", null);
        }
    }

    public boolean showWithUrl(String text, String url) {
        // Empty or null text leaves the tip and jumpUrl untouched and reports false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        setBottomText(text);
        this.jumpUrl = url;
        // Mode 1 makes a later click open the stored URL; the show is not forced and is tagged
        // with the yunying source.
        scheduleTask(1, false, "yunying");
        return true;
    }

    /**
     * Only the posting is synchronized; mode, force and source are handed to ShowTaskRunnable
     * unchanged.
     */
    public synchronized void scheduleTask(int mode, boolean force, String sourceType) {
        CursorCloser.post(new ShowTaskRunnable(this, mode, sourceType, force));
    }

    public void setBottomText(String text) {
        CursorCloser.post(new BottomTextUpdater(this, text));
    }

    public void playBounceAnimation(View view) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ofFloat.setDuration(300L);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.4f);
        ofFloat2.setDuration(300L);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.4f);
        ofFloat3.setDuration(300L);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1.0f, 1.4f);
        ofFloat4.setDuration(200L);
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1.0f, 1.4f);
        ofFloat5.setDuration(200L);
        ObjectAnimator duration = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 10.0f, 0.0f, -10.0f, 0.0f).setDuration(800L);
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1.0f);
        ofFloat6.setDuration(900L);
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1.0f);
        ofFloat7.setDuration(900L);
        // Timeline after the 200 ms start delay: 0-300 ms fade in while growing to 1.4; 300-500 ms
        // dip to 1.0 and back to 1.4; 500-1300 ms rock to +10 and -10 degrees; 1300-2200 ms shrink
        // back to 1.0, so the bounce ends 2400 ms after start() and FadeAnimatorListener is
        // notified.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new FadeAnimatorListener(this));
        animatorSet.setStartDelay(200L);
        animatorSet.play(ofFloat).with(ofFloat2).with(ofFloat3).before(ofFloat4);
        animatorSet.play(ofFloat4).with(ofFloat5);
        animatorSet.play(duration).after(ofFloat4);
        animatorSet.play(ofFloat6).after(duration);
        animatorSet.play(ofFloat6).with(ofFloat7);
        animatorSet.start();
    }

    // Prepares a cross-fade: showLooming fades the normal text out and the looming text in, otherwise the reverse
    public static void crossFadeViews(BottomTipView tipView, boolean showLooming) {
        if (tipView.normalText == null || tipView.loomingText == null) {
            return;
        }
        // textView is the view faded out and textView2 the one faded in; with showLooming true the
        // normal text leaves and the looming text arrives.
        TextView textView = showLooming ? tipView.normalText : tipView.loomingText;
        TextView textView2 = showLooming ? tipView.loomingText : tipView.normalText;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f);
        ofFloat.setDuration(300L);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.0f);
        ofFloat2.setDuration(300L);
        AnimatorSet animatorSet = new AnimatorSet();
        // CrossFadeAnimListener receives the tip and both views, the outgoing one first.
        animatorSet.addListener(new CrossFadeAnimListener(tipView, textView, textView2));
        animatorSet.play(ofFloat2).with(ofFloat);
    }

    public static LoomingTextView getLoomingText(BottomTipView tipView) {
        return tipView.loomingText;
    }

    public static TextView getNormalText(BottomTipView tipView) {
        return tipView.normalText;
    }

    public static int getMode(BottomTipView tipView) {
        return tipView.mode;
    }

    /**
     * The static setters return the value they stored, so a caller can assign and use it in one
     * expression.
     */
    public static int setState(BottomTipView tipView, int state) {
        tipView.state = state;
        return state;
    }

    public static String setSourceType(BottomTipView tipView, String sourceType) {
        tipView.sourceType = sourceType;
        return sourceType;
    }

    public static NovelContainerImageView getFirstIcon(BottomTipView tipView) {
        return tipView.firstIcon;
    }

    /** Shows or hides the tip's container. */
    public static void setVisible(BottomTipView tipView, boolean visible) {
        if (tipView.container != null) {
            // GONE rather than INVISIBLE, so a hidden tip takes no layout space; nothing happens
            // if the layout was never inflated.
            tipView.container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean setPending(BottomTipView tipView, boolean pending) {
        tipView.pending = pending;
        return pending;
    }

    public static NovelContainerImageView getSecondIcon(BottomTipView tipView) {
        return tipView.secondIcon;
    }

    public static boolean isPending(BottomTipView tipView) {
        return tipView.pending;
    }

    public static int getState(BottomTipView tipView) {
        return tipView.state;
    }

    public static LinearLayout getContainer(BottomTipView tipView) {
        return tipView.container;
    }

    /** The type whose icons the tip shows now (BottomShowTask resets them when the type changes). */
    public static int getShownType(BottomTipView tipView) {
        return tipView.iconType;
    }

    public static void setIconType(BottomTipView tipView, int type) {
        tipView.iconType = type;
    }

    /** The tip is not on show (hidden, or never inflated). */
    public static boolean isClosed(BottomTipView tipView) {
        return tipView.container == null || tipView.container.getVisibility() != View.VISIBLE;
    }

    public static String getDefaultText(BottomTipView tipView) {
        return tipView.defaultText;
    }

    // BottomTip: the same fields, for the tasks and listeners NovelBottomBar shares
    @Override
    public NovelContainerImageView getFirstIcon() {
        return firstIcon;
    }

    @Override
    public NovelContainerImageView getSecondIcon() {
        return secondIcon;
    }

    @Override
    public LoomingTextView getLoomingText() {
        return loomingText;
    }

    @Override
    public TextView getNormalText() {
        return normalText;
    }

    @Override
    public LinearLayout getContainer() {
        return container;
    }

    @Override
    public String getDefaultText() {
        return defaultText;
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void setPending(boolean pending) {
        // Resolves to the two-argument static overload, not to this method, so there is no
        // recursion; the same holds for setVisible, setSourceType and crossFadeViews below.
        setPending(this, pending);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisible(this, visible);
    }

    @Override
    public void setMode(int mode) {
        // Unlike the other setters this has no static form; the stored value decides what onClick
        // does.
        this.mode = mode;
    }

    @Override
    public void setSourceType(String sourceType) {
        setSourceType(this, sourceType);
    }

    @Override
    public void crossFadeViews(boolean showLooming) {
        crossFadeViews(this, showLooming);
    }
}
