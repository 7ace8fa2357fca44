/*
 * Paints the footer band of a reader page: a background image or an empty footer, then a page text
 * line and a chapter title line, each placed from dimension resources and offsets read from the
 * shared touch handler. draw runs the steps in that order so the text lands over the background.
 * Both text steps fetch the reader controller through the touch handler and stop when it is null,
 * and both derive a coordinate from getFooterOffset minus half the side margin.
 */
package app.reader.control;

import app.reader.view.style.BandStyle;
import app.imageloader.AppUtils2;

import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterInfo;
import app.reader.menu.ReaderHelper;
import app.reader.view.library.ReaderApp;
import app.engine.text.TextStyle;
import app.reader.view.page.PageCanvas;

public class PageFooterPainter {
  /**
   * Source of the reader controller, the scroll and vertical offsets, the book file and the
   * animation type used by the drawing steps.
   */
  public final ReaderTouchHandler touchHandler;
  /**
   * These three margins stay 0 when no ReaderApp instance exists at construction.
   */
  public int sideMargin;
  public int topMargin;
  public int bottomMargin;
  public final void drawFooter(PageCanvas canvas, ChapterInfo chapter) {
      final ReadController controller = ReaderTouchHandler.getReader( touchHandler);
      if(null==controller)
          return;

      final Resources resources = controller.appContext.getResources();
      final int LineBlur = touchHandler.getVerticalOffset();
      // The first drawText coordinate is 1dp plus the touch handler's vertical offset; 3 px plus
      // an offset of 12 gives 15.
      final int left_margin = resources.getDimensionPixelOffset(R.dimen.dimen_1dp) + LineBlur;
      // With getFooterOffset 90, sideMargin 36 and 7dp at 21 px this comes to 90 - 18 - 21 = 51.
      final int right_margin =
                   getFooterOffset()  - sideMargin/2 - resources.getDimensionPixelOffset(R.dimen.dimen_7dp);



      canvas.configure(
              controller.viewOptions.fontFamily.getValue(), this.topMargin, false, false, false, false);
      TextStyle tmp= BandStyle.footerText(controller.getColorProfile()).getTextStyle();
      canvas.setFont(tmp, tmp.fontSize);
      tmp= BandStyle.footerText(controller.getColorProfile()).getTextStyle();
      canvas.setColor(tmp, tmp.fontSize);

      final String chapterTitle = ReaderHelper.getCurrentChapterKey()  ;
      if( controller.progressOption.showPageNumber.get()){
			final String str= ReaderTouchHandler.accessChapterTitle( touchHandler, chapter);

          // Passes 14 to ellipsize when the current chapter key is empty and 10 otherwise, with 32
          // as the third argument.
          final int reserveSpace = (TextUtils.isEmpty(chapterTitle))?14:10;
          final String pageText = AppUtils2.ellipsize(str, reserveSpace, 32);
          canvas.drawText(left_margin, right_margin, pageText);
      }

  }

    /**
     * Starts from the header height option and adds 20dp when ReaderHelper reports danmu cannot be
     * shown and the controller is supported; a header of 30 plus 20dp at 60 px gives 90. The
     * controller and its context are dereferenced unchecked, so both must exist.
     */
    public int getFooterOffset()
    {

        int  currentScale=  ReaderTouchHandler.getReader( touchHandler).headerHeightOption.get();
        if(  ReaderTouchHandler.getReader( touchHandler).appContext==null|| ReaderTouchHandler.getReader( touchHandler).appContext.getResources()==null )
        {
            currentScale=  ReaderTouchHandler.getReader( touchHandler).headerHeightOption.get();
        }


        Resources res=ReaderTouchHandler.getReader( touchHandler).appContext.getResources();

        if(!ReaderHelper.canShowDanmu()&&ReaderTouchHandler.getReader( touchHandler).isSupported)
        {

                currentScale += res.getDimensionPixelOffset(R.dimen.dimen_20dp);
        }

        return currentScale;
    }
  public final void drawProgress(PageCanvas canvas)
  {
	    final ReadController controller = ReaderTouchHandler.getReader( touchHandler);
		if(controller == null)
			{
			return ;
			}
      boolean showChapterTitle = controller.progressOption.showChapterTitle.get(); // 章节、页码分别控制

      if( showChapterTitle){
          canvas.configure(
                  controller.viewOptions.fontFamily.getValue(), bottomMargin, false, false, false, false);
          TextStyle tmp= BandStyle.titleText(controller.getColorProfile()).getTextStyle();
          canvas.setFont(tmp, tmp.fontSize);
          tmp= BandStyle.titleText(controller.getColorProfile()).getTextStyle();
          canvas.setColor(tmp, tmp.fontSize);

		  String textContent = ReaderHelper.getCurrentChapterKey()  ;
          if(!TextUtils.isEmpty(textContent)){

			  final Resources resources = controller.appContext.getResources();
			  final int height = canvas.getHeight();

              // Right edge of the title text: canvas height less the handler's scroll state.
              final int bottom_margin = height-touchHandler.getScrollState();

			  final int right_margin = resources.getDimensionPixelOffset(R.dimen.dimen_10dp);
			  final int left_margin = resources.getDimensionPixelOffset(R.dimen.dimen_20dp);

			  // Right-aligns the title by subtracting its measured width; height 1000, scroll
			  // state 40 and width 200 put its start at 760.
			  final int left_margin_i = bottom_margin   - canvas.measureText(textContent);

			  final int right_margin_d=getFooterOffset() - sideMargin/2 - resources.getDimensionPixelOffset(R.dimen.dimen_8dp) - resources.getDimensionPixelOffset(R.dimen.dimen_12dp);
			  // Sits 14.5dp beyond a base that subtracts 8dp and 12dp where drawFooter subtracts
			  // only 7dp.
			  final int left_margin_d=resources.getDimensionPixelOffset(R.dimen.dimen_14_5dp) + right_margin_d;

              canvas.drawText(left_margin_i, left_margin_d, textContent );
          }
      }

  }
  public PageFooterPainter(ReaderTouchHandler touchHandler) {
    this.touchHandler = touchHandler;
    final ReaderApp app = (ReaderApp) ZLibrary.Instance();
    if (app != null) {
        sideMargin = app.getDimensionPixelSize(R.dimen.dimen_12dp);
        topMargin = app.getDimensionPixelSize(R.dimen.dimen_10dp);
        bottomMargin = app.getDimensionPixelSize(R.dimen.dimen_11_3dp);
    }
  }
	
	/**
	 * Synchronized on this painter so two draw calls on it cannot interleave their canvas
	 * configuration and text steps.
	 */
	public synchronized void draw(PageCanvas canvas, ChapterInfo chapter)
	{
			
		ZLFile image = touchHandler.getBookFile();
        if (image != null) {
            canvas.drawFile(image, touchHandler.getAnimationType());
        } else {
            canvas.drawEmptyFooter(touchHandler.getBookmarkRegion());
    		 }
          drawFooter(canvas, chapter);
          drawProgress(canvas);
  }

}
