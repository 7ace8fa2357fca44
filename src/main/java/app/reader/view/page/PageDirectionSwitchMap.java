/*
 * Maps each PageDirection ordinal to a fixed case number, from 1 for more_previous through 5 for
 * more_next, so switches on the enum still work if the constant order changes. Each entry sits in
 * its own try, so a constant missing at run time leaves only its slot at 0.
 */
package app.reader.view.page;

import app.reader.view.core.model.PageDirection;

/**
 * Ordinal lookup table for switches over {@link PageDirection}.
 */
public abstract class PageDirectionSwitchMap {
	public static final int[] $SwitchMap$app$reader$view$core$model$PageDirection = new int[PageDirection.values().length];

	static {
		try {
			$SwitchMap$app$reader$view$core$model$PageDirection[PageDirection.more_previous.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$view$core$model$PageDirection[PageDirection.previous.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$view$core$model$PageDirection[PageDirection.current.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$view$core$model$PageDirection[PageDirection.next.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$reader$view$core$model$PageDirection[PageDirection.more_next.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
