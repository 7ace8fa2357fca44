/*
 * Runnable that puts header and footer bitmaps into a page controller's image views. It then shows
 * or hides the footer according to the page's status and sets the footer's bottom margin to leave
 * room for a banner. It stops early if either view is missing, so it can run before the views
 * exist without effect.
 */
package app.reader.view.page;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageStatus;

public class PageContentUpdater implements Runnable {
    public final ShiftPageViewController pageView;
    public final Bitmap headerBitmap;
    public final Bitmap footerBitmap;
    public final PageData pageContent;
    public final boolean showBanner;

    public PageContentUpdater(ShiftPageViewController pageView, Bitmap headerBitmap, Bitmap footerBitmap, PageData pageContent, boolean showBanner) {
        this.pageView = pageView;
        this.headerBitmap = headerBitmap;
        this.footerBitmap = footerBitmap;
        this.pageContent = pageContent;
        this.showBanner = showBanner;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getHeaderView(pageView) == null || ShiftPageViewController.getFooterView(pageView) == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = ShiftPageViewController.getHeaderView(pageView).getLayoutParams();
        // headerBitmap must be non-null, since its height sizes the header view.
        layoutParams.height = headerBitmap.getHeight();
        ShiftPageViewController.getHeaderView(pageView).setLayoutParams(layoutParams);
        ShiftPageViewController.getHeaderView(pageView).setImageBitmap(headerBitmap);
        ShiftPageViewController.getFooterView(pageView).setImageBitmap(footerBitmap);
        // With no page passed in, the controller's current page item decides the footer's
        // visibility.
        PageData curPage = pageContent == null ? pageView.getCurrentPageItem() : pageContent;
        // Pages that failed for payment or login, or are empty, hide the footer; any other status,
        // or a null page, shows it.
        if (curPage != null && (curPage.status == PageStatus.Failed_Pay || curPage.status == PageStatus.Failed_Login || curPage.status == PageStatus.Empty)) {
            ShiftPageViewController.getFooterView(pageView).setVisibility(View.GONE);
        } else {
            ShiftPageViewController.getFooterView(pageView).setVisibility(View.VISIBLE);
        }

        // The cast requires the footer to sit in a RelativeLayout.
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) ShiftPageViewController.getFooterView(pageView).getLayoutParams();
        // With the banner shown, the footer is raised by the banner height; otherwise its margin
        // is reset to 0.
        footerParams.bottomMargin = showBanner ? ReaderHelper.getBannerHeight() : 0;
        ShiftPageViewController.getFooterView(pageView).setLayoutParams(footerParams);
    }
}
