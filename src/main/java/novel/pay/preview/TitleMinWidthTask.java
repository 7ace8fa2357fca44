/*
 * Gives the banner thumbnail a minimum width equal to the VIP text's width, read when this runs.
 */
package novel.pay.preview;

public class TitleMinWidthTask implements Runnable {
	public final MultiChapterPayView view;

	public TitleMinWidthTask(MultiChapterPayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		MultiChapterPayView.getBannerThumb(view).setMinimumWidth(MultiChapterPayView.getVipText(view).getWidth());
	}
}
