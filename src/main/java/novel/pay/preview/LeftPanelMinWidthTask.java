/*
 * Gives the banner image a minimum width equal to the discount badge's width, which is 0 before
 * layout.
 */
package novel.pay.preview;

public class LeftPanelMinWidthTask implements Runnable{
	public final MultiChapterPayView view;

	public LeftPanelMinWidthTask(MultiChapterPayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		MultiChapterPayView.getBannerImage(view).setMinimumWidth(MultiChapterPayView.getDiscountBadge(view).getWidth());
	}
}
