/*
 * Repaints the reader widget found through the footer drawer's touch handler. In shift mode only a
 * ZLAndroidWidget is handled: it is reset, then repainted only when the last touch x and y are
 * both positive; other widget types are left untouched.
 */
package app.reader.control;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import app.engine.view.SurfaceHolderCallbackHost;

public class WidgetRefreshTask implements Runnable {
	public final PageFooterDrawer pageFooterDrawer;

	public WidgetRefreshTask(PageFooterDrawer pageFooterDrawer) {
		this.pageFooterDrawer = pageFooterDrawer;
	}

	@Override
	public void run() {
		if(pageFooterDrawer.touchHandler.isShiftModeActive())
        {
           final SurfaceHolderCallbackHost surfaceViews =  ReaderTouchHandler.getReader(pageFooterDrawer.touchHandler).getWidget();
           if(null != surfaceViews && surfaceViews instanceof ZLAndroidWidget)
           {
               surfaceViews.reset();
				if (ReaderTouchHandler.getLastX(pageFooterDrawer.touchHandler) > 0 && ReaderTouchHandler.getLastY(pageFooterDrawer.touchHandler) > 0) {
                   ((ZLAndroidWidget) surfaceViews).repaint();
				}
           }
        }
		else{
            // Outside shift mode any non-null widget is repainted without a reset.
            final SurfaceHolderCallbackHost zlView =  ReaderTouchHandler.getReader(pageFooterDrawer.touchHandler).getWidget();
            if(null!=zlView)
                        zlView.repaint();

		}
	}
}
