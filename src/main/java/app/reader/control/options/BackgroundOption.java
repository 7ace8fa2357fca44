package app.reader.control.options;

import app.options.TurnTrigger;
import app.settings.option.BooleanOption;
import app.settings.option.EnumOption;
import app.settings.option.IntegerOption;
import app.settings.option.StringOption;
import shell.reader.host.util.mode.FlipMode;

/**
 * How the reader's touch handler turns pages: the tap-zone map by name ("" picks one by the
 * direction), the direction, the animation and its speed, and what a finger may do.
 */
public class BackgroundOption {
    public final StringOption tapZoneMapOption = new StringOption("Scrolling", "tapZoneMap", "");
    public final BooleanOption horizontalOption = new BooleanOption("Scrolling", "horizontal", true);
    public final EnumOption<FlipMode> animationOption =
            new EnumOption<>("Scrolling", "animation", FlipMode.slide);
    public final EnumOption<TurnTrigger> fingerScrollingOption =
            new EnumOption<>("Scrolling", "fingerScrolling", TurnTrigger.byTapAndFlick);
    public final IntegerOption animationSpeedOption = new IntegerOption("Scrolling", "animationSpeed", 1, 10, 7);
}
