package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.baidu.searchbox.reader.view.PageToast;
import org.geometerplus.fbreader.book.Book;

import common.util.UserInfoManager;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import host.reader.bridge.api.ReaderRuntime;
import app.reader.ReaderViewBridge;
import host.reader.bridge.api.config.BannerConfig;
import app.reader.menu.ReaderMenuPanel;
import host.reader.bridge.api.ui.ReaderStorage;

import reader.core.model.bookmark.Bookmark;
import reader.core.model.bookmark.BookmarkCollection;
import reader.core.model.bookmark.BookmarkList;
import reader.core.model.control.FooterArea;
import app.reader.control.ImageDefaults;
import app.reader.control.ReadController;
import app.reader.control.ReaderTouchHandler;
import app.cache.ChapterInfo;
import reader.core.view.text.layout.PageIndexer;
import app.reader.model.ChapterCounter;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import reader.core.view.text.page.PageStatus;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import reader.core.view.widget.surface.animation.PaintContext;
import app.reader.view.page.ScrollState;
import app.reader.view.page.ShiftPageViewController;
import reader.core.view.api.widget.PageDirection;
import reader.core.view.api.widget.SurfaceHolderCallbackHost;
import state.core.runtime.reader.params.ProgramParams;
import state.core.runtime.reader.session.ReaderSession;

public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
    
	public boolean isDrawing;
	public Bitmap bitmapCache;
	public Bitmap offscreenBitmap;
	public final Paint paint = new Paint();
    public SurfaceHolder surfaceHolder;
    public volatile boolean initialized;
    public DrawThread drawThread;
    public DrawThread animationThread;
    public ReaderMenuPanel pageNavigator;
    public ShiftPageViewController mReaderModel;
    
    
    public PageCache pageCache;
	public boolean drawing = false;
    public ZLAndroidWidget(Context context) {
        super(context);
        initView();
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView();
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    @Override
    public void onScrollStarted(int x, int y, int state) {
        final ReaderSession drawTask = (ReaderSession) ReaderRuntime.Holder.currentController;
        if (drawTask == null) {
        	return;
        }
        
        final ChapterCounter viewController = drawTask.textView;
        if (viewController == null) {
        	return;
        }
    	
        final PageAnimation animation = getAnimationProvider();
        if (animation == null) {
        	return;
        }
        final DrawThread thread = drawThread;
        if (thread == null) {
        	return;
        }
        
        // Locking the draw thread makes the state check, animation start and task queuing one step
        // against other code that locks the same thread object.
        synchronized (thread) {
            // Only a manual drag can become an animated page turn; any other state just repaints
            // and returns.
            if (!(animation.scrollState == ScrollState.ManualScrolling)){
            	invalidateView();
            	return;
            }
            PageDirection dir = animation.getPageToScroll(x, y);
            // No page in that direction: stop the animation and either reset or tell the user
            if (!viewController.canScroll(dir)) {
            	animation.terminate();
            	// A waiting or blocked page is reset rather than reported as the first or last
            	// page.
            	if(viewController instanceof PageInfo && (((PageInfo)viewController).isWaitingPage() || ((PageInfo)viewController).isBlockedPage())){
            		reset();
            	}else{
            		showPageToast(dir);
            	}
            	invalidateView();
                return;
            }
            
            PageToast.hide();

            animation.startAnimatedScrolling(x, y, state);
            // The field is read again, and if it is null, no repaint task is queued and nothing is
            // preloaded.
            final DrawThread currentThread = drawThread;
            if (currentThread != null) {
                DrawTask task = new RepeatDrawTask(currentThread, surfaceHolder);
                task.launchMode = LaunchMode.SingleTop;
                drawThread.execute(task);
                
                final PageCache cache = pageCache;
                if (cache != null) {
                    // Preloads one page past the one being scrolled into, in the same direction.
                    if (dir == PageDirection.next) {
                    	cache.preload(PageDirection.more_next);
                    }
                    if (dir == PageDirection.previous) {
                    	pageCache.preload(PageDirection.more_previous);
                    }
                }
            }
        }
    }

    // Paints the footer into an offscreen bitmap and copies it above the bottom margin
    public final void drawPage(Canvas canvas) {
    	ReaderSession drawTask = (ReaderSession) ReaderRuntime.Holder.currentController;
        if (drawTask == null) {
        	return;
        }
        ChapterCounter viewController = drawTask.textView;
        if (viewController == null|| canvas==null) {
            return;
        }
        FooterArea rect = ((ReaderTouchHandler)viewController).getFooterArea();
        if (rect == null) {
        	return;
        }
        
        // The offscreen bitmap is reused while it still matches the footer size
        Bitmap bmp = offscreenBitmap;
        // The bitmap is recreated whenever its width differs from the view or its height differs
        // from the footer.
        if (bmp == null || bmp.getWidth() != getWidth() || offscreenBitmap.getHeight() != rect.getHeight()) {
            try {
            	int width = getWidth();
            	int height = rect.getHeight();
            	// Bitmap.createBitmap rejects zero or negative sizes, so nothing is drawn before
            	// layout gives real dimensions.
            	if (width <= 0 || height <= 0) {
            		return;
            	}
            	offscreenBitmap = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
            }catch (Exception e) {
            	bitmapCache = null;
			}
            catch (OutOfMemoryError e) {
            	// On out-of-memory the bitmap is dropped, and the null check below skips this
            	// frame.
            	offscreenBitmap = null;
			}
        }
        bmp = offscreenBitmap;
        if(bmp == null){
        	return ;
        }
        
        
        boolean isNextpage = viewController.canScroll(PageDirection.next);
        
        PageData pc = ReaderStorage.getCurrentPageData();
        // No footer is drawn while the current page is preparing or blocked by a login or payment
        // failure.
        if(pc!=null&&(pc.status == PageStatus.Preparing||pc.status ==  PageStatus.Failed_Login||pc.status ==  PageStatus.Failed_Pay)){
        	return ;
        }
        
        boolean isBannerVisible = BannerConfig.getInstance().isBannerVisible();
        
        
        // The banner takes space only while visible; otherwise the footer sits directly above the
        // bottom margin.
        int bannerHeight = 0;
        if(isBannerVisible){
            bannerHeight = ReaderStorage.getBannerHeight();
        }
        
        
        if(isBannerVisible){
        	rect.setBannerVisible(true);
        }else{
        	rect.setBannerVisible(false);
        }
        
        // The footer's top is the view height minus banner height, bottom margin and footer
        // height, e.g. 1920 - 150 - 40 - 60 = 1670. The drawBitmap call below uses the same
        // offset, so change both together.
        PaintContext context = new PaintContext(
                new Canvas(bmp),
                getWidth(),
                rect.getHeight(),
                viewController.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),0,getHeight() - bannerHeight - viewController.getBottomMargin() -rect.getHeight(),getContext()
        );
        
        rect.paint(context, new ChapterInfo(null, rect.pageState.startPosition.cursor, rect.pageState.getEndPosition()), isNextpage);
        try {
			canvas.drawBitmap(bmp, 0,getHeight() - bannerHeight - rect.getHeight() - viewController.getBottomMargin(), paint);
		} catch (Exception e) {
		}
        
    }

    private enum LaunchMode{Normal, SingleTop};

    /**
     * The bridge handles the first or last page first, and a true result suppresses the toast.
     * Directions other than next and previous do nothing.
     */
    public final void showPageToast(PageDirection dir){
    	ReaderViewBridge bridge = ReaderManager.getInstance(getContext()).readerLauncher;
		ReadController mReadController = (ReadController) ReaderRuntime.Holder.currentController;
		Book book = null;
		if(mReadController != null && mReadController.book != null){
			book = mReadController.book;
		}
		BookInfo bookInfo = null;
		if(book != null){
			bookInfo = book.createBookInfo();
		}
    	if(dir == PageDirection.next){
			if(bridge != null && bridge.onLastPage(getContext(), bookInfo)){
				return;
			}
			else if(UserInfoManager.isNetworkConnected(getContext())){
				// With a network connection, book types 1 and 3 go to handleOnlineBookClick
				// instead of the last-page toast. If the text view is missing, neither happens.
				if(bookInfo != null && (bookInfo.type == 3 || bookInfo.type == 1)){
					if(mReadController != null){
						if(mReadController.textView == null){
							return;
						}
						handleOnlineBookClick(mReadController.textView);
					}
		        	return;
				}
			}
			UserInfoManager.showToast(getContext(),
					ProgramParams.getIntProgramParams("toastType").child("normal").text(), ProgramParams.getIntProgramParams("dialog").child("toast").child("lastPage").text());
		}else if(dir == PageDirection.previous){
			if(bridge != null && bridge.onFirstPage(getContext(), bookInfo)){
				return;
			}
			UserInfoManager.showToast(getContext(),
					ProgramParams.getIntProgramParams("toastType").child("normal").text(), ProgramParams.getIntProgramParams("dialog").child("toast").child("firstPage").text());
		}else{
			return;
		}
    }

	/**
	 * Draws the page for the given direction into bmp at full view size. Returns false if the
	 * bitmap, session, text view or prepared page is missing, and true once the footer and page
	 * are drawn.
	 */
	public boolean renderPage(Bitmap bmp, PageDirection direction) {
		if(bmp == null){
			return false;
		}
        ReaderSession drawTask = (ReaderSession) ReaderRuntime.Holder.currentController;
        if (drawTask == null) {
        	return false;
        }
        ChapterCounter viewController = drawTask.textView;
        if (viewController == null) {
        	return false;
        }
        
        PaintContext context = new PaintContext(
                new Canvas(bmp),
                getWidth(),
                getHeight(),
                viewController.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),0,0,getContext()
        );

        ChapterInfo qitem = viewController.preparePage(context, direction);
        if (qitem == null){
        	return false;
        }

        // Looks for a bookmark that falls inside the rendered page
        boolean hasPromotion = false;
        JsonCursor end = qitem.cursor;
        if(end!=null&&viewController instanceof PageInfo && drawTask instanceof ReadController){
        	PageIndexer paging = ((PageInfo)viewController).pageIndexer;
        	if(paging!=null){
	        	int begin = end.getParagraphIndex();
	        	int lastLine = qitem.cursor.getLineIndex();
	        	// The page index comes from the chapter, line and paragraph of the page cursor and
	        	// is compared with each bookmark's stored pageIndex.
	        	int pageIndex = paging.getPageIndex(qitem.cursor.getChapterIndex(), lastLine,begin);
	        	String startPoint = qitem.startPoint;
	        	// The end point is formatted as paragraph:element:char, e.g. "12:3:40", for the
	        	// range check against the bookmark text.
	        	String endPoint = qitem.endCursor.getParagraphIndex() + ":" + qitem.endCursor.elementIndex+ ":" + qitem.endCursor.charIndex;
				BookmarkCollection bookmarkCollection = ((ReadController)drawTask).bookmarkCollection;
				if(bookmarkCollection != null){
					BookmarkList list = bookmarkCollection.getBookmarks();
					if(list!=null){
						int size = list.items.size();
						for(int i=0;i<size;i++){
							Bookmark bookmark = list.get(i);
							if(bookmark != null){
								int pageNum = bookmark.pageIndex;
								String text = bookmark.getText();
								if(pageNum == pageIndex){
									if(isBookmarkInRange(startPoint,endPoint,text)){
										hasPromotion = true;
										// One matching bookmark is enough to mark the page.
										break;
									}
								}
							}
						}
					}
				}
        	}
        }
        drawFooter(viewController, qitem, context);
         
        drawPageBitmap(viewController, qitem, context,hasPromotion);

		return true;
	}

	public static boolean accessDrawing(ZLAndroidWidget widget) {
		return widget.drawing;
	}

	public static void callUpdateScrollPosition(ZLAndroidWidget widget, int x, int y) {
		widget.updateScrollPosition(x, y);
	}

	public static ReaderMenuPanel getPageNavigator(ZLAndroidWidget widget) {
		return widget.pageNavigator;
	}
}
