package app.reader.control;

public class RefreshRunnable implements Runnable {
	public final ReadController controller;

	public RefreshRunnable(ReadController c) {
		controller = c;
	}

	@Override
	public void run() {
		// Shows the page the reader stands on again, as it is when run.
		controller.refreshPage();
	}
}
