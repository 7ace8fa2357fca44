package app.reader.control;

import app.ui.core.AppCore;

public abstract class BackgroundTask {
	public final ReadController owner;

	public BackgroundTask(ReadController ctlr) {
		owner = ctlr;
	}

	/**
	 * Returns whether execute ran, so callers can tell a skipped run.
	 */
	public final boolean runIfReady(Object... args) {
		if(canRun()) {
			execute(args);
			return true;
		}
		return false;
	}

	public AppCore getMode() {
		return AppCore.B3_UNDEFINED;
	}

	/**
	 * Defaults to isReady, which defaults to true.
	 */
	public boolean canRun() {
		return isReady();
	}

	public boolean isReady() {
		return true;
	}

	public abstract void execute(Object... args);
}
