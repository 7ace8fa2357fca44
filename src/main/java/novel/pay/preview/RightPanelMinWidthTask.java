package novel.pay.preview;

public class RightPanelMinWidthTask implements Runnable {
	public final MultiChapterPayView view;

	public RightPanelMinWidthTask(MultiChapterPayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// getWidth() is 0 until the title has been laid out, so run this after layout.
		MultiChapterPayView.getCoverImage2(view).setMinimumWidth(MultiChapterPayView.getCoverTitle(view).getWidth());
	}
}
