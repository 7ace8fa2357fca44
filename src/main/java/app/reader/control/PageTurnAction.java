/*
 * Turns one page forward or back, taking animation and speed from the reader's page switch
 * options. When execute receives exactly two Integer parameters they are used as flick start
 * coordinates and handed to the widget; otherwise the controller turns the page itself. isReady
 * gates the action on the turn trigger or, during voice playback, on flickEnabled.
 */
package app.reader.control;

import app.options.PageOptions;
import app.options.TurnTrigger;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.core.model.PageDirection;
import app.engine.view.SurfaceHolderCallbackHost;

public class PageTurnAction extends BackgroundTask {
	public final boolean forward;
	public final boolean flickEnabled;

	public PageTurnAction(ReadController owner, boolean forward) {
		super(owner);
		this.forward = forward;
		flickEnabled = false;
	}

	public PageTurnAction(ReadController owner, boolean forward, boolean flickEnabled) {
		super(owner);
		this.forward = forward;
		this.flickEnabled = flickEnabled;
	}

	@Override
	public void execute(Object... pars) {
		final ReadController rc = owner;
		PageOptions po = rc.pageSwitchOption;
		// Check if this is a flick event with coordinates
		if (pars.length == 2 && pars[0] instanceof Integer && pars[1] instanceof Integer) {
			int startX = (Integer) pars[0];
			int startY = (Integer) pars[1];

			ReadController controller = owner;
			PageDirection direction;
			AnimationType animation;
			if (!forward) {
				direction = PageDirection.previous;
			} else {
				direction = PageDirection.next;
			}
			// A true directionOption selects right-to-left animation, false selects up.
			animation = po.directionOption.get() ? AnimationType.rightToLeft : AnimationType.up;
			int animationSpeed = po.speedOption.get();
			SurfaceHolderCallbackHost zlView = controller.getWidget();
			if (zlView != null) {
				zlView.turnPage(direction, startX, startY, animation, animationSpeed);
			}
		} else {
			// Regular page turn (no coordinates)
			rc.turnPage(
					forward ? PageDirection.next : PageDirection.previous,
					po.directionOption.get() ? AnimationType.rightToLeft : AnimationType.up,
					po.speedOption.get());
		}
	}
	
@Override
public boolean isReady()
{
	// While voice is playing only instances built with flickEnabled true are ready; the
	// two-argument constructor leaves it false.
	if (owner.isVoicePlaying()) {
		return flickEnabled ;
	}

	TurnTrigger trigger = owner.pageSwitchOption.turnTrigger.get();
	return trigger == TurnTrigger.byTap || trigger == TurnTrigger.byTapAndFlick;
}
}
