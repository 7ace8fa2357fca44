package novel.pay.preview;

public class ContentMinWidthTask implements Runnable {
	public final MultiChapterPayView view;

	public ContentMinWidthTask(MultiChapterPayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// getWidth() is 0 until the tag text has been laid out, so run this after layout.
		view.cell3TagIcon.setMinimumWidth(view.cell3TagText.getWidth());
	}
}
