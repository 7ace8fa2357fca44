package app.reader.control;

import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.styles.StyleManager;
import app.reader.view.page.ShiftPageViewController;

/**
 * Applies the alignment in state to the current style, then rebuilds the pages.
 */
public class OpenPanelAction extends BackgroundTask
{
	
	public final int state;
	public OpenPanelAction(ReadController owner, int state)
	{
		super(owner);
		this.state = state;
	}
	@Override
	public void execute(Object... params)
	{
		
		StyleManager.getInstance().getStyle().alignment.setValue(state);
		PageData currentPage=ReaderHelper.getCurrentPageInfo();
		if( null!=currentPage  && currentPage.dirty  )
		{
			// Only a dirty current page gets this state.
			currentPage.state=2;
		}
		// Cached pages carry the old alignment, so they are dropped before the refresh.
		reader.pageCache.clear();
		reader.refreshBookState();
		boolean isTravel=ShiftPageViewController.isReaderActive();
		if(isTravel)
		{
				ShiftPageViewController pageViewController=ReaderHelper.getReaderWidgetState ();
				// The cache clear and refresh have already run, so only the chapter reload is
				// skipped.
				if(null==pageViewController)
				{
					return;
				}
				pageViewController.reloadCurrentChapter()  ;
		}
	}	
}
