package reader.novel.core.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import app.ad.inner.widget.sub.AdLayout;
import app.novel.config.SdkProvider;

/**
 * Base of the reader's bottom banner views, over the ad layout base: the layout's construction
 * steps reach the banner under its own hook names (attributes, views, event registration, click
 * binding, theme), and the banner closes only where it says it can.
 */
public abstract class SourceProvider extends AdLayout {

    public SourceProvider(Context context, AttributeSet attrs, boolean collapsible) {
        super(context, attrs, collapsible);
    }

    public abstract void initAttributes(AttributeSet attrs);

    public abstract void findViews();

    public abstract void registerEvents();

    public abstract void bindClickListeners();

    public abstract void updateTheme();

    public abstract boolean canClose();

    /** The least height the banner needs, 0 for none. */
    public abstract int getMinHeight();

    @Override
    public void readAttributes(AttributeSet attrs) {
        initAttributes(attrs);
    }

    @Override
    public void setupViews() {
        findViews();
    }

    @Override
    public void initLayout() {
        registerEvents();
    }

    @Override
    public void bindData() {
        bindClickListeners();
    }

    @Override
    public void onAdShown() {
        updateTheme();
    }

    @Override
    public boolean isCollapsible() {
        return canClose();
    }

    /** No layout of its own: the banner's views come from its subclass's layout. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    public boolean isNightMode() {
        return SdkProvider.isNightMode();
    }
}
