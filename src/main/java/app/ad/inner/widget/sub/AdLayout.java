/*
 * Base RelativeLayout for ad views whose constructor runs subclass hooks in a fixed order:
 * readAttributes, inflate the layout from getLayoutId, setupViews, initLayout, then optionally
 * onAdShown, then bindData. Collapsible layouts also register a BannerStateListener with
 * NovelUtils, so each state change calls onAdShown again. While a collapsible layout is attached,
 * a fresh listener is registered, and detaching removes it. Because all hooks run inside this
 * constructor, subclass field initializers have not run yet when the hooks execute.
 */
package app.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.detail.NovelLog;

/**
 * 广告布局基类，默认不可折叠
 */
public abstract class AdLayout extends RelativeLayout implements
        View.OnClickListener {
    public Context context;
    public boolean collapsible;

    public AdLayout(final Context context, final AttributeSet attrs,
                       final boolean collapsible) {
        super(context, attrs);
        this.collapsible = collapsible;
        // readAttributes runs before this.context is assigned, so the context field is still null
        // inside that hook.
        readAttributes(attrs);

        this.context = context;
        // 布局由子类提供
        if (getLayoutId() != 0)
            LayoutInflater.from(this.context).inflate(getLayoutId(), this, true);

        setupViews();
        initLayout();
        if (shouldShowOnCreate()) {
            onAdShown();
        }
        bindData();
        // This is the first registration, made before the view is attached, so collapsible layouts
        // get state callbacks from construction onward.
        if (isCollapsible()) {
            registerAdListener();
        }
    }

    public boolean isSdkEnabled() {
        return app.novel.launch.NovelLauncher.isEnabled();
    }

    public abstract void onAdShown();

    public abstract void initLayout();

    public abstract void bindData();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCollapsible()) {
            // Any earlier registration for this layout, such as the constructor's, is dropped
            // before a new listener is added. An exception from that step is only logged, and
            // registration still goes ahead.
            try {
                NovelUtils.unregisterObserver(this);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
            NovelUtils.registerObserver(this,
                    new BannerStateListener(this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (isCollapsible()) {
            // This unregister is not wrapped in a try, so an exception here propagates and skips
            // super.onDetachedFromWindow.
            NovelUtils.unregisterObserver(this);
        }
        super.onDetachedFromWindow();
    }

    public abstract void readAttributes(final AttributeSet attrs);

    public abstract void setupViews();

    @Override
    public void onClick(View v) {

    }

    /**
     * @return The layout ID that should be inflated for this ad.
     */
    public abstract int getLayoutId();

    /**
     * @return Whether {@link #onAdShown()} is called during construction.
     */
    public boolean shouldShowOnCreate() {
        return true;
    }

    /**
     * @return Whether a state listener is registered while the layout is attached.
     */
    public boolean isCollapsible() {
        return collapsible;
    }

    public final void registerAdListener() {
        NovelUtils.registerObserver(this,
                new BannerStateListener(this));
    }
}
