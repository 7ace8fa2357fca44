/*
 * Abstract bridge that the reader calls for settings, ad hooks, paging, view attach and detach,
 * host properties and lifecycle. Each subclass that is constructed publishes itself in the static
 * instance field and replaces any earlier one. Callers then reach the current implementation
 * through ReaderBridge.instance.
 */
package app.reader.callback;

import android.view.MotionEvent;
import android.view.View;

import app.reader.core.manager.option.AnimationType;

public abstract class ReaderBridge {

    /**
     * Stays null until the first subclass is constructed.
     */
    public static ReaderBridge instance;

    public abstract boolean notifyAdReady();
    public abstract boolean isVipUser();

    public abstract int getFontSize();
    public abstract void setFontSize(int size);
    public abstract boolean isFullScreen();
    public abstract boolean setOption(int flag,boolean enable);
    public abstract boolean isAutoPlaying();
    public abstract AnimationType getSettings();
    public abstract long getReadDuration();
    public abstract long getCurrentTime();
    public abstract void setAnimationType(AnimationType type);

    public abstract boolean isAdEnabled();
    public abstract boolean isPageLocked();
    public abstract boolean onAdAttached();
    public abstract void setPreAdShown(boolean shown);
    public abstract void bindView(View view,String path);
    public abstract void attachAdView(View view,String s);
    public abstract String getString(String key);
    public abstract void trackEvent(String category,String label);
    public abstract void preloadAd();
    public abstract void onPageEvent(int state,boolean pageProgressing,String scheme);
    public abstract String getReaderText();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract int getPageCount();
    public abstract void setPageIndex(int page);
    public abstract String getBookId();
    public abstract void refresh();
    public abstract void setPageSize(int width,int height);

    public abstract boolean isLandscape();

    public abstract boolean isActive();

    public abstract void release();
    public abstract void attachView(View view, String key);
    public abstract void detachView(View view, String key);
    /** Host commands (ReaderManager.setReaderProperty), handled by ReaderHelper.handleHostAction. */
    public abstract void setProperty(String key, String value);
    public abstract boolean isStatusBarHidden();
    public abstract boolean isVisible();
    public abstract int currentChapterIndex();
    public abstract boolean isBookOpened();

    /**
     * Because this runs in the superclass constructor, the object becomes visible through instance
     * before the subclass constructor body and its field initializers have run.
     */
    public ReaderBridge(){
        instance = this;
    }
}
