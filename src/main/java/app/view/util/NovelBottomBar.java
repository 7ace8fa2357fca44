/*
 * Holds one shared reader bottom bar, built on first use, whose inflated layout carries a normal
 * text, a looming text and two icons. Night-mode callbacks recolor it once it registers with
 * SdkProvider. Updates from bindData, openPage and dispatchAction are wrapped in runnables and
 * handed to CursorCloser.post. Those runnables and the animation listeners reach the views and
 * flags back through the BottomTip methods or the static accessors. A click opens the stored url
 * or sends a reward request, depending on clickMode, then reports stats. The bar can also play
 * bounce, exit and cross-fade animations.
 */
package app.view.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.response.ReaderBottomAnimData;
import app.novel.config.SdkProvider;
import app.reader.ReaderManager;
import app.novel.detail.NovelLog;
import app.novel.newuser.RewardTaskRequest;
import app.novel.book.NovelUtils;
import app.novel.reader.bottom.BottomTextUpdater;
import app.novel.reader.bottom.BottomTip;
import app.novel.reader.bottom.CrossFadeAnimListener;
import app.novel.reader.bottom.DelayedTextUpdater;
import app.novel.reader.bottom.FadeAnimatorListener;
import app.novel.reader.bottom.ShowTaskRunnable;
import app.novel.reader.bottom.TextColorUpdater;
import union.novel.search.skin.theme.listener.NightModeListener;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;

public final class NovelBottomBar implements View.OnClickListener, NightModeListener, BottomTip {
    /**
     * Volatile so that a thread reading the field in getInstance's unlocked check sees a fully
     * constructed bar, which double-checked locking needs.
     */
    public static volatile NovelBottomBar instance;
    public int clickMode;
    /**
     * Starts at -1 and is read and written only through the static getIconState and setIconState
     * accessors.
     */
    public int iconState = -1;
    public LinearLayout bottomLayout;
    public String bookId;
    public String source;
    public TextView normalTextView;
    public LoomingTextView loomingTextView;
    public NovelContainerImageView firstIcon;
    public NovelContainerImageView secondIcon;
    /**
     * Despite its name, this field backs the BottomTip pending flag (isPending and setPending);
     * onNightModeChanged never writes it.
     */
    public boolean nightMode = false;
    /**
     * Passed to SdkProvider.registerListener together with this bar.
     */
    public final Object lock = new Object();
    public String targetUrl;
    public String statPage;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a bar.
     */
    public static NovelBottomBar getInstance() {
        if (instance == null) {
            synchronized (NovelBottomBar.class) {
                if (instance == null) {
                    instance = new NovelBottomBar();
                }
            }
        }
        return instance;
    }

    public NovelBottomBar() {
        initView();
    }

    public final void initView() {
        // Returning early when the layout already exists also skips the listener registration
        // below, so repeated calls do not register again.
        if (bottomLayout != null) {
            return;
        }
        Context context = NovelUtils.getContext();
        // With no context the views stay null; the registration still happens, and later code
        // guards against the null views.
        if (context != null) {
            LayoutInflater inflate = LayoutInflater.from(context);
            bottomLayout = (LinearLayout) inflate.inflate(R.layout.bdreader_special_bottom,
                    null, false);
            loomingTextView = (LoomingTextView) bottomLayout.findViewById(R.id.bottom_looming_tv);
            normalTextView = (TextView) bottomLayout.findViewById(R.id.bottom_normal_tv);
            normalTextView.setTextColor(app.ui.widget.setting.preference.display.NovelUtils.getColor(R.color.NC8));
            firstIcon = (NovelContainerImageView) bottomLayout.findViewById(R.id.botton_icon_first);
            secondIcon = (NovelContainerImageView) bottomLayout.findViewById(R.id.botton_icon_second);
            bottomLayout.setOnClickListener(this);
        }
        // Follow night mode changes through onNightModeChanged
        SdkProvider.registerListener(lock, this);
        NovelLog.log("NovelNewActUtils", "onNightModeChanged isNightMode: " + SdkProvider.isNightMode());
        // Applies the current text color once right after registering, the same way a later
        // night-mode callback would.
        if (normalTextView != null && secondIcon != null) {
            secondIcon.invalidate();
            normalTextView.setTextColor(getGrayTextColor());
        }
    }

    /**
     * Posts two deferred updates: the icon and gray-icon values go to DelayedTextUpdater, and the
     * day and night text colors go to TextColorUpdater. targetUrl is set from the jump url here,
     * so a click in mode 1 opens it.
     */
    public void bindData(ReaderBottomAnimData model) {
        targetUrl = model.getJumpUrl();
        String bookId = model.getIconGray();
        String title = model.getIcon();
        CursorCloser.post(new DelayedTextUpdater(this, title, bookId));

        String source = model.getTextColor();
        String chapterTitle = model.getTextColorNight();
        CursorCloser.post(new TextColorUpdater(this, chapterTitle, source));
        String targetUrl = model.getJumpUrl();
        this.targetUrl = targetUrl;
    }

    /**
     * An empty first argument returns false and leaves targetUrl unchanged. Otherwise it posts the
     * text update, stores str2 as the click target, and dispatches mode 1 with source "yunying",
     * so a later click opens str2.
     */
    public boolean openWithTarget(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            openPage(str);
            this.targetUrl = str2;
            dispatchAction(1, false, "yunying");
            return true;
        }
    }


    @Override
    public void onNightModeChanged(boolean z) {
        // The flag z is only logged; the color comes from getGrayTextColor, which takes no
        // argument.
        NovelLog.log("NovelNewActUtils", "onNightModeChanged isNightMode: " + z);
        if (normalTextView != null && secondIcon != null) {
            secondIcon.invalidate();
            normalTextView.setTextColor(getGrayTextColor());
        }
    }

    public final int getGrayTextColor() {
        return app.ui.widget.setting.preference.display.NovelUtils.getColor(com.example.novelaarmerge.R.color.novel_color_666666);
    }

    /**
     * Each static setter returns the value it wrote, so a call can sit inside an expression.
     */
    public static boolean setNightMode(NovelBottomBar instance, boolean value) {
        instance.nightMode = value;
        return value;
    }

    public static boolean isNightMode(NovelBottomBar instance) {
        return instance.nightMode;
    }

    public static String setSource(NovelBottomBar instance, String value) {
        instance.source = value;
        return value;
    }

    public static LoomingTextView getLoomingTextView(NovelBottomBar instance) {
        return instance.loomingTextView;
    }

    public static TextView getNormalTextView(NovelBottomBar instance) {
        return instance.normalTextView;
    }

    public static LinearLayout getBottomLayout(NovelBottomBar instance) {
        return instance.bottomLayout;
    }

    public static NovelContainerImageView getSecondIcon(NovelBottomBar instance) {
        return instance.secondIcon;
    }

    public static int getIconState(NovelBottomBar instance) {
        return instance.iconState;
    }

    public static int setIconState(NovelBottomBar instance, int value) {
        instance.iconState = value;
        return value;
    }

    public static String getBookId(NovelBottomBar instance) {
        return instance.bookId;
    }

    public static NovelContainerImageView getFirstIcon(NovelBottomBar instance) {
        return instance.firstIcon;
    }

    public static int getClickMode(NovelBottomBar instance) {
        return instance.clickMode;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while ReaderManager reports an open book, so neither the mode branch
        // nor any stats run.
        if (ReaderManager.getInstance(NovelUtils.getContext()).isBookOpen()) {
            return;
        }

        // 1: open the target url, 2: report the click
        switch (clickMode) {
            case 1:
                if (!TextUtils.isEmpty(targetUrl)) {
                    // A network url opens in the light browser. Any other url is opened
                    // through the dao. An empty url opens nothing, but the stats below are still
                    // reported.
                    if (URLUtil.isNetworkUrl(targetUrl)) {
                        app.ui.widget.setting.preference.display.NovelUtils.openLightBrowser(targetUrl);
                    } else {
                        NovelUtils.createDao().openUrl(NovelUtils.getContext(), targetUrl, true);
                    }
                }
                break;
            case 2:
                new RewardTaskRequest("onClick", statPage).execute();
                break;
            default:
                break;
        }

        // Reported for every click that gets past the open-book check, whatever clickMode is,
        // including the default branch.
        AdViewFactory.reportNovelEvent("835", "click", "reader", "task_assistant");
        // The extra event fires only when source, set through setSourceType or setSource, equals
        // "yunying".
        if (TextUtils.equals("yunying", source)) {
            AdViewFactory.logEvent("1022", "click", "readpage", "noad", "novel", "yunying", null);
        }
    }

    /**
     * Timeline after a 200 ms start delay: a 300 ms fade-in from 0 with scaling from 1 to 1.4, a
     * 200 ms pulse of 1.4 to 1 to 1.4, an 800 ms wobble to +10 and -10 degrees, then a 900 ms
     * shrink back to 1. That adds up to 200+300+200+800+900 = 2400 ms. FadeAnimatorListener
     * receives the bar.
     */
    public void playBounceAnimation(final View view) {

        final ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        hideAnimator.setDuration(300L);

        final ObjectAnimator scaleHorizontalAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.4F);
        scaleHorizontalAnimator.setDuration(300L);

        final ObjectAnimator larnAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.4F);
        larnAnimator.setDuration(300L);

        final ObjectAnimator linearhorizontal1Animator = ObjectAnimator.ofFloat(view, "scaleX", 1.4F, 1F, 1.4F);
        linearhorizontal1Animator.setDuration(200L);

        final ObjectAnimator linearvertical1Animator = ObjectAnimator.ofFloat(view, "scaleY", 1.4F, 1F, 1.4F);
        linearvertical1Animator.setDuration(200L);

        final ObjectAnimator linearhorizontal2Animator = ObjectAnimator.ofFloat(view, "rotation", 0F, 10F, 0F, -10F, 0F).setDuration(800L);

        final ObjectAnimator linearvertical2Animator = ObjectAnimator.ofFloat(view, "scaleX", 1.4F, 1F);
        linearvertical2Animator.setDuration(900L);

        final ObjectAnimator horizontal2Animator = ObjectAnimator.ofFloat(view, "scaleY", 1.4F, 1F);
        horizontal2Animator.setDuration(900L);


        final AnimatorSet set = new AnimatorSet();
        set.addListener(new FadeAnimatorListener(this));

        set.setStartDelay(200);
        // The before, after and with calls chain the steps so each phase starts only when the
        // previous one ends.
        set.play(hideAnimator).with(scaleHorizontalAnimator).with(larnAnimator).before(linearhorizontal1Animator);
        set.play(linearhorizontal1Animator).with(linearvertical1Animator);
        set.play(linearhorizontal2Animator).after(linearhorizontal1Animator);
        set.play(linearvertical2Animator).after(linearhorizontal2Animator);
        // Ties the scaleY shrink to the scaleX shrink so both axes return to 1 together.
        set.play(linearvertical2Animator).with(horizontal2Animator);
        set.start();
    }

    /**
     * Uses a view Animation, not property animators, so alpha and scale change only how the view
     * is drawn. fillAfter keeps the faded, enlarged frame after the 200 ms offset and 300 ms run.
     * AlphaResetListener receives the bar.
     */
    public void playExitAnimation(View view) {
        // False means each child animation keeps its own interpolator instead of sharing one from
        // the set.
        final AnimationSet set = new AnimationSet(false);
        final Animation animation1 = new AlphaAnimation(1, 0);
        // Scales from 1 to 1.4 about the view's center (0.5 of its own width and height).
        final Animation animation2 = new ScaleAnimation(1, 1.4f, 1, 1.4F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        set.addAnimation(animation1);
        set.addAnimation(animation2);
        set.setDuration(300L);
        set.setStartOffset(200);
        set.setFillAfter(true);
        set.setAnimationListener(new AlphaResetListener(this));
        view.startAnimation(set);
    }

    /**
     * Synchronized only around the post; the ShowTaskRunnable itself runs later, outside this
     * lock.
     */
    public synchronized void dispatchAction(final int i, final boolean bool, final String source) {
        CursorCloser.post(new ShowTaskRunnable(this, i, source, bool));
    }

    public void openPage(final String str) {
        CursorCloser.post(new BottomTextUpdater(this, str));
    }

    // Fades one of the two text views out and the other one in
    public static void crossFade(NovelBottomBar instance, boolean bool) {
        // With bool true the looming text fades in and the normal text fades out; with false it is
        // the reverse. Both run for 300 ms in parallel, and CrossFadeAnimListener gets the
        // outgoing view first and the incoming view second.
        final TextView normalDesc = instance.normalTextView;
        final LoomingTextView loomingDesc = instance.loomingTextView;
        // If the views were never inflated, nothing animates and no listener is called.
        if (normalDesc != null && loomingDesc != null) {
            final TextView view1 = bool ? loomingDesc : normalDesc;
            final TextView view2 = bool ? normalDesc : loomingDesc;
            final ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view1, "alpha", 0.0F, 1.0F);
            fadeInAnimator.setDuration(300L);
            final ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view2, "alpha", 1.0F, 0.0F);
            fadeOutAnimator.setDuration(300L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new CrossFadeAnimListener(instance, view2, view1));
            animatorSet.play(fadeOutAnimator).with(fadeInAnimator);
            animatorSet.start();
        }
    }

    // BottomTip: the fields the shared tasks and listeners reach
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
        return loomingTextView;
    }

    @Override
    public TextView getNormalText() {
        return normalTextView;
    }

    @Override
    public LinearLayout getContainer() {
        return bottomLayout;
    }

    @Override
    public String getDefaultText() {
        // Returns the bookId field.
        return bookId;
    }

    @Override
    public boolean isPending() {
        // Reads the nightMode field, which is separate from the SDK night mode passed to
        // onNightModeChanged.
        return nightMode;
    }

    @Override
    public void setPending(boolean pending) {
        setNightMode(this, pending);
    }

    /** Shows or hides the bar's layout. */
    @Override
    public void setVisible(boolean visible) {
        // A bar built without a context has no layout, so the call does nothing. GONE also removes
        // the bar's space from its parent's layout.
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMode(int mode) {
        // The mode picks the onClick branch: 1 opens targetUrl, 2 sends a RewardTaskRequest, and
        // any other value only reports stats.
        clickMode = mode;
    }

    @Override
    public void setSourceType(String sourceType) {
        setSource(this, sourceType);
    }

    @Override
    public void crossFadeViews(boolean showLooming) {
        crossFade(this, showLooming);
    }
}
