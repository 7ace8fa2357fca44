package app.reader.control;

public class RefreshRunnable implements Runnable {
	public final ReadController controller;

	public RefreshRunnable(ReadController c) {
		controller = c;
	}

	@Override
	public void run() {
		// Reads pageIndex when run, not when constructed.
		controller.showPage(controller.pageIndex, null, true, false, null);
	}
}
