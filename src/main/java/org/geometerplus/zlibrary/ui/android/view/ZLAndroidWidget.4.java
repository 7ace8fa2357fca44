package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.PageToast;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.ReaderManager;
import app.reader.ReaderState;
import sdk.reader.api.core.menu.ChapterLoadHelper;
import app.reader.menu.ReaderMenuController;
import sdk.reader.api.core.model.AnimationType;
import sdk.reader.api.core.model.DownloadPriority;
import app.browser.kernel.ReaderUtils;
import app.reader.control.BackgroundTask;
import app.reader.control.PageFooterPainter;
import engine.core.app.base.ReaderSession;
import app.cache.ChapterInfo;
import engine.core.view.model.chapter.ChapterReader;
import app.cache.TextModelListDirectory;
import engine.core.view.model.page.PageViewController;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.AdPageCallback;
import app.reader.view.page.PageCache;
import engine.core.view.render.surface.draw.PageContainerHolder;
import engine.core.view.render.surface.draw.PageDrawParams;
import engine.core.view.render.surface.draw.PageRegionLocator;
import engine.core.view.widget.host.PageRegion;
import engine.core.view.widget.host.SurfaceHolderCallbackHost;
import app.book.sync.BookInfoSyncTask;
import app.book.sync.CatalogLoadManager;
import reader.app.core.data.bridge.ReaderApplication;
import app.cache.task.CacheTask;
import reader.app.data.state.ReaderFlags;

/**
 * Surface-backed reader view that receives taps, clicks and long clicks and redraws pages through
 * a background draw thread.
 */
public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
    
    public PageCache pageCache;
       
    public final Paint paint = new Paint();
    public DrawThread animationThread;
    
    public ReaderMenuController controller;
    public String lastOrientation;

    public AnimationType pageTurnAnimation;

    public SurfaceHolder surfaceHolder;
    /**
     * Volatile, so a write made on one thread is seen by others without locking.
     */
    public volatile boolean initialized;
    public static boolean sLoadingPending;

    public PageContainerHolder containerHolder;
    
    public final void handleOnlineBookClick(PageViewController provider){        
        CatalogLoadManager cacheMgr = ReaderUtils.getVoiceDataCache(getContext());
        if (cacheMgr == null) {
            return;
        }
        
        ReaderSession impl = (ReaderSession) ReaderState.ReaderBridge.instance;
        if(provider != null && provider instanceof ShiftPageViewController && impl != null){
            Book book = impl.currentBook;
            if(book == null){
                return;
            }
            ShiftPageViewController p = (ShiftPageViewController)provider;
            ChapterReader reader = p.chapterReader;
            if(reader == null){
                return;
            }
            TextModelListDirectory list = reader.chapters;
            if(list == null){
                return;
            }            
            // When the catalog list is disabled, the chapter is loaded directly; otherwise loading
            // goes through the cache manager, and the callback updates this widget.
            if(!list.enabled){
                ChapterLoadHelper.DrawHelper.load(getContext(),book.getNovelId(), book, reader);
            }else {
                String cachekey = CacheTask.buildFileKey(book.getNovelId(), book.getReadType(), 6, true);

                BookInfoSyncTask task = new BookInfoSyncTask(getContext(), cachekey, book, reader, new AdPageCallback(this, p, book, reader));
                cacheMgr.load(1, book.getNovelId(), DownloadPriority.ONLINE_REMAIN, task, false);
            }
        }
    }
    
    /**
     * Draws the page footer into the cached bitmap and copies it onto the canvas of the given params.
     */
    public final void drawPageFooter(PageViewController provider, ChapterInfo model, PageDrawParams params, boolean always){       
        if(provider == null || params == null){
            return;
        }
        PageFooterPainter drawer = provider.getChapterInfo();
        if(drawer == null){
            return;
        }
        Bitmap cacheBitmap = getCachedBitmap(drawer);
        // Drawing into a recycled bitmap throws, so the footer is skipped rather than drawn into a
        // bitmap that is already released.
        if(cacheBitmap == null || cacheBitmap.isRecycled()){
            return;
        }        
        
        // The scrollbar width is reserved only for scrollable views; for paged views it is 0, so
        // the footer uses the full width.
        PageDrawParams footerParams = new PageDrawParams(new Canvas(cacheBitmap),
                getWidth(),
                drawer.sideMargin(),
                (provider.isScrollable() ?  getVerticalScrollbarWidth(): 0),                        
                getWidth(),
                getHeight(),
                0,
                provider.getTopMargin(),
                getContext());
        drawer.drawFooter(footerParams, model);         
        
        Canvas canvas = params.canvas;
        if(canvas != null){
            // Any failure while copying is swallowed, so that frame simply has no footer.
            try{
                // The bitmap is copied down by the view's top margin, so the footer lines up with
                // the page content and not with the surface's top edge.
                canvas.drawBitmap(cacheBitmap, 0.0F, provider.getTopMargin(), paint);
            }catch(Exception ignore){
            }
        }
    }

    @Override
    public void onTap(int x, int y){
        ReaderApplication app = (ReaderApplication) ReaderState.ReaderBridge.instance;
        if(app == null){
            return;
        }
        PageViewController provider = app.currentView;
        if(provider == null){
            return;
        }
        PageRegionLocator locator = getRegionLocator();
        if(locator == null){
            return;
        }
        PageRegion region = locator.findRegion(x, y);
        PageCache cache = pageCache;
        // A tap is dropped only when a page cache exists and rejects the region; with no cache,
        // every tap goes on to the current view.
        if(cache != null && !cache.canHandle(region)){
            return;
        }
        if(provider.handleTap(locator.findRegion(x, y))){
            locator.select(x, y);
            DrawThread thread = animationThread;
            if(thread != null){
                // redraw immediately instead of queueing behind other tasks
                DrawTask task = new SingleDrawTask(thread, surfaceHolder);
                task.mode = LaunchMode.SingleTop;
                animationThread.enqueue(task);
            }
            PageToast.dismiss();
        }
    }

    @Override
    public void hideMenu(){
        ReaderMenuController controller = this.controller;
        if(controller != null){
            BMenuView menuView = controller.menuView;
            // Dismissing is only attempted while the menu is visible, so calling this repeatedly
            // is harmless.
            if(menuView != null && menuView.isMenuVisible()){
                controller.menuView.dismissMenu();
            }
        }
    }
    
    /**
     * Either passes the click to the current page or closes the open menu.
     */
    public final void onPageClick(int x, int y){
        ReaderApplication impl = (ReaderApplication) ReaderState.ReaderBridge.instance;
        if(impl != null){
            PageViewController provider = impl.currentView;
            if(provider == null){
                return;
            }
            ReaderMenuController controller = this.controller;
            // With no controller, or with the menu hidden, the click goes to the page. A menu that
            // is neither hidden nor showing makes the click do nothing.
            if(controller == null || controller.isMenuHidden()){
                provider.refresh(x, y);
            } else if(this.controller.isMenuShowing()){
                Object[] args = new Object[0];
                // The hide action runs only if a "menu_hide" task is registered; it takes no
                // arguments.
                BackgroundTask task = impl.options.get("menu_hide");
                if(task != null){
                    task.runIfReady(args);
                }
            }
        }
    }

    public void refreshMenu(){
        ReaderMenuController controller = this.controller;
        if(controller != null){
            controller.updateReadInfo();
        }
    }

    public void setContainerVisibility(int showType) {                 
        PageContainerHolder holder = this.containerHolder;
        if(holder != null){
            View view = holder.container;
            if(view != null){
                view.setVisibility(showType);
            }
        }
    }
    
    @Override
    public int computeVerticalScrollRange(){
        ReaderApplication b = (ReaderApplication) ReaderState.ReaderBridge.instance;
        if(b == null){
            return 0;
        }
        PageViewController p = b.currentView;
        if(p == null){
            return 0;
        }
        // Paged views report a range of 0, the same as when no reader or view is present.
        if(!p.isScrollable()){
            return 0;
        }
        return p.getScrollRange();
    }

    /**
     * SingleTop marks a draw task that is meant to run ahead of queued work, as onTap uses it.
     */
    private enum LaunchMode {
        Normal,
        SingleTop, ;
        private LaunchMode() {                        
        }
    }
    
    public final void initWidget(){
        pageCache = new PageCache(this);

        surfaceHolder = getHolder();
        // RGB_565 has no alpha channel and uses 16 bits per pixel.
        surfaceHolder.setFormat(PixelFormat.RGB_565);
        // Surface create, change and destroy events are delivered to this widget.
        surfaceHolder.addCallback(this);

        setFocusableInTouchMode(true);
        setDrawingCacheEnabled(false);
        setOnLongClickListener(this);
        
        // These flags are static, so each new widget resets state left over from any earlier
        // instance.
        sLoadingPending = false;
        ReaderFlags.initialized = false;
        
        final ZLibrary library = ZLibrary.Instance();

        if (library != null) {
            lastOrientation = library.getOrientationOption().getValue();
        }
        
        ReaderSession impl = (ReaderSession) ReaderState.ReaderBridge.instance;
        if(impl != null){
            pageTurnAnimation = impl.getScrollMode();
            // fall back to curl when scrolling is not supported
            if(!ReaderManager.supportsScroll){
                if(pageTurnAnimation == AnimationType.scroll){
                    pageTurnAnimation = AnimationType.curl;
                }
            }
        }        
    }
}
