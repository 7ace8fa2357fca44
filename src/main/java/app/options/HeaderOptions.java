/*
 * Defines header display settings in the Options group. Both stored toggles, one for the paragraph
 * name and one for the bonus, default to true.
 */
package app.options;

import app.settings.option.BooleanOption;
import app.settings.option.StringOption;

public class HeaderOptions {
	public final BooleanOption paragraphNameOption = new BooleanOption("Options", "ShowParagraphNameInHeader", true);
	public final BooleanOption bonusOption;

	public HeaderOptions() {
		new BooleanOption("Options", "ShowParagraphProgressInHeader", true);
		bonusOption = new BooleanOption("Options", "ShowBonusInHeader", true);
		new StringOption("Options", "HeaderFont", "Droid Sans");
	}
}
