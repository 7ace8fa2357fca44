/*
 * Menu action that pages forward or backward, and is refused while voice playback runs. During
 * auto-scroll with a widget adapter present, it adjusts that panel and reports the clicks instead
 * of paging. Otherwise, when ads allow, it turns the page with the configured animation and, in
 * the shift-page view, preloads the adjacent chapter.
 */
package app.reader.control;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.control.options.BackgroundOption;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageViewController;
import reader.hooks.ReaderEvent;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import ad.inside.view.AdShowGuard;

public class TtsMenuAction extends BackgroundTask {
    public final boolean forward; 
    public TtsMenuAction(ReadController controller, boolean forward) {
        super(controller);
        this.forward = forward;
    }
    @Override
    public boolean canRun() {
        if (owner.isVoicePlaying()) {
            return false;
        }
        return true;
    }

    @Override
    public void execute(Object... params) {
        BackgroundOption imageBackgroundOption = owner.imageBackgroundOption;
        boolean isForward = forward;
        boolean handled = false;
        ReaderMenuController widgetAdapter;
        // Auto-scroll case: forward collapses and backward expands the widget adapter, two click
        // events are reported, and no page is turned.
        if (AutoScroller.autoScrolling && (widgetAdapter = ReaderHelper.getWidgetAdapter()) != null) {
            handled = true;
            if (!isForward) {
                widgetAdapter.expand();
            } else {
                widgetAdapter.collapse();
            }
            AutoScroller.reportEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, "13", null);
            AutoScroller.reportEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeedvolume");
        }
        if(handled) {
            return;
        }
        // Otherwise nothing happens while AdShowGuard holds a shown ad (allowShow false).
        if (!AdShowGuard.allowShow) {
            return;
        }
        // Animation is rightToLeft when the horizontal option is true and up otherwise; the speed
        // comes from the animation speed option.
        owner.turnPage(forward ? PageDirection.next : PageDirection.previous, imageBackgroundOption.horizontalOption.getValue() ? AnimationType.rightToLeft : AnimationType.up, imageBackgroundOption.animationSpeedOption.getValue());
        if (ShiftPageViewController.isReaderActive() && ShiftPageViewController.animationEnabled) {
            ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
            if (readerApp != null) {
                FBReader fBReader = readerApp.getReader();
                if (fBReader != null) {
                    // Forward preloads the next chapter only if one exists; backward first scrolls
                    // the list back a page unless already at the page start, then preloads the
                    // previous chapter. Forward with no next chapter does nothing more.
                    if (owner.hasNextChapter() && isForward) {
                        fBReader.preloadChapter(true);
                    } else if (!isForward) {
                        if (!owner.isPageStart()) {
                            fBReader.scrollListByPage(false);
                        }
                        fBReader.preloadChapter(false);
                    }
                }
            }
        }
    }
}
