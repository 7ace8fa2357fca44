package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.xmlpull.v1.XmlPullParser;

import app.novel.config.SdkProvider;
import union.novel.search.skin.theme.listener.NightModeListener;

/**
 * The base of the novel's custom views: it inflates {@link #getLayoutId()} into itself, then runs
 * the subclass's hooks in order (attributes, views, listeners, theme), at creation unless
 * {@link #shouldInitOnCreate()} says no, else when first attached. Views that support night mode
 * are restyled when the mode changes while they are attached. The subclasses name their hooks
 * differently; each name is run at its step.
 */
public abstract class BaseNovelCustomView extends FrameLayout implements NightModeListener {

    private AttributeSet attrs;
    private boolean initialized;

    public BaseNovelCustomView(Context context) {
        this(context, null);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A parser-backed set is only readable during construction; a later build gets no set.
        this.attrs = shouldInitOnCreate() || !(attrs instanceof XmlPullParser) ? attrs : null;
        if (shouldInitOnCreate()) {
            initialize();
        }
    }

    /** The layout inflated into this view; 0 for none (then {@link #getLayoutResId()}). */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    private void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        AttributeSet set = attrs;
        parseAttrs(set);
        parseAttributes(set);
        initAttrs(set);
        initAttributes(set);
        onParseAttributes(set);
        onInitAttributes(set);
        applyAttributes(set);
        onAttributesChanged(set);
        init(set);
        onPostParse();
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        findViews();
        initView();
        initViews();
        bindViews();
        onInitViews();
        onInitialize();
        initCustom();
        initPresenter();
        initData();
        onLayoutReady();
        initListeners();
        bindListeners();
        setListeners();
        setClickListeners();
        setupClickListener();
        onInitFinished();
        refreshStyle();
    }

    /** Restyles the view for the current day/night mode. */
    private void refreshStyle() {
        applyTheme();
        updatePlayIcon();
        refreshTheme();
        onThemeChanged();
        onRefreshStyle();
        refreshView();
        refreshViews();
    }

    /** Restyles the view now, once it is built. */
    public void refresh() {
        if (initialized) {
            refreshStyle();
        }
    }

    /** Whether the view is built in its constructor; else when it is first attached. */
    public boolean shouldInitOnCreate() {
        return true;
    }

    /** Whether the view hides itself while it has nothing to show. */
    public boolean isAutoHide() {
        return false;
    }

    /** Whether the view is shown whatever its data. */
    public boolean isDisplayEnabled() {
        return false;
    }

    /** Whether the view has what it needs to be shown. */
    public boolean isValid() {
        return true;
    }

    /** Whether this is the large form of a view that comes in a large and a small form. */
    public boolean isLargeLayout() {
        return false;
    }

    /** Called by the view's owner once the view's data is bound. */
    public void onBindComplete() {
    }

    public boolean supportsNightMode() {
        return true;
    }

    public boolean isThemeAware() {
        return supportsNightMode();
    }

    public boolean isNightMode() {
        return SdkProvider.isNightMode();
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        if (initialized) {
            refreshStyle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initialize();
        if (isThemeAware()) {
            SdkProvider.registerListener(this, this);
            refreshStyle();
        }
        onAttachedCallback();
        onStart();
        onLoad();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkProvider.unregisterListener(this);
        onDetachedCallback();
    }

    /** Puts the view back to its first state before it is shown again. */
    public void reset() {
        onReset();
        onViewReset();
    }

    /** Frees what the view holds when it is taken out of use. */
    public void recycle() {
        onRecycle();
        release();
    }

    // ---- the hooks, run in the order of initialize() ----

    public void parseAttrs(AttributeSet attrs) {
    }

    public void parseAttributes(AttributeSet attrs) {
    }

    public void initAttrs(AttributeSet attrs) {
    }

    public void initAttributes(AttributeSet attrs) {
    }

    public void onParseAttributes(AttributeSet attrs) {
    }

    public void onInitAttributes(AttributeSet attrs) {
    }

    public void applyAttributes(AttributeSet attrs) {
    }

    public void onAttributesChanged(AttributeSet attrs) {
    }

    public void init(AttributeSet attrs) {
    }

    public void onPostParse() {
    }

    public void findViews() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void onInitViews() {
    }

    public void onInitialize() {
    }

    public void initCustom() {
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public void onLayoutReady() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    public void setClickListeners() {
    }

    public void setupClickListener() {
    }

    public void onInitFinished() {
    }

    public void applyTheme() {
    }

    public void refreshTheme() {
    }

    public void updatePlayIcon() {
    }

    public void onThemeChanged() {
    }

    public void onRefreshStyle() {
    }

    public void refreshView() {
    }

    public void refreshViews() {
    }

    public void onAttachedCallback() {
    }

    public void onStart() {
    }

    public void onLoad() {
    }

    public void onDetachedCallback() {
    }

    public void onReset() {
    }

    public void onViewReset() {
    }

    public void onRecycle() {
    }

    public void release() {
    }
}
