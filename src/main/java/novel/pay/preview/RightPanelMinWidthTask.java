package novel.pay.preview;

public class RightPanelMinWidthTask implements Runnable {
	public final MultiChapterPayView view;

	public RightPanelMinWidthTask(MultiChapterPayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// getWidth() is 0 until the tag text has been laid out, so run this after layout.
		view.coverImage.setMinimumWidth(view.priceText.getWidth());
	}
}
