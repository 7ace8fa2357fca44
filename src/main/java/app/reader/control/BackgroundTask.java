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

	/** Whether a menu item bound to the action shows. */
	public boolean isVisible() {
		return true;
	}

	/** Whether the action can run now (a menu item bound to it is enabled). */
	public boolean isEnabled() {
		return canRun();
	}

	public abstract void execute(Object... args);
}
