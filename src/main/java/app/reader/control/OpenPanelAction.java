package app.reader.control;

import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.styles.StyleManager;
import app.reader.view.page.ShiftPageViewController;

/**
 * Applies the line spacing in state (161 close, 170 middle, 180 loose) to the current style, kept
 * there as its alignment, then rebuilds the pages.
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
		owner.pageCache.clear();
		owner.refreshBookState();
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
