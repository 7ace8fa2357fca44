package app.options;

import app.settings.option.BooleanOption;
import app.settings.option.EnumOption;
import app.settings.option.IntegerOption;
import app.settings.option.StringOption;

/**
 * The reader's page-turning and footer options as the page-turn action and the footer drawer read
 * them (kept in the preferences file "reader_options").
 */
public class PageOptions {
    /** Pages turn sideways (false: up and down). */
    public final BooleanOption directionOption = new BooleanOption("Options", "turnHorizontal", true);
    /** The page-turn animation's speed, 1 (slow) to 10. */
    public final IntegerOption speedOption = new IntegerOption("Options", "turnSpeed", 1, 10, 7);
    public final EnumOption<TurnTrigger> turnTrigger =
            new EnumOption<>("Options", "turnTrigger", TurnTrigger.byTapAndFlick);
    /** The footer's font family ("" for the default). */
    public final StringOption pageCountOption = new StringOption("Footer", "font", "");
    public final BooleanOption pageNumberOption = new BooleanOption("Footer", "showPageNumber", true);
    public final BooleanOption timeOption = new BooleanOption("Footer", "showClock", true);
    public final BooleanOption percentOption = new BooleanOption("Footer", "showProgress", true);
}
