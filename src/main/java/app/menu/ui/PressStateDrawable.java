/*
 * Transparent StateListDrawable that, on each state change, dims the attached view through the
 * ViewFader when it is pressed or disabled, and restores full opacity otherwise. Nothing is faded
 * until both view and fader are set.
 */
package app.menu.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

/**
 * 按下或禁用时通过ViewFader降低视图透明度的StateListDrawable
 */
public class PressStateDrawable  extends StateListDrawable {

    public PressStateDrawable() {
        addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.TRANSPARENT));
        // WILD_CARD matches every state set, so it must come after the pressed entry, or the
        // pressed entry would never be picked.
        addState(StateSet.WILD_CARD, new ColorDrawable(Color.TRANSPARENT));
    }

    public View view = null;
    public ViewFader fader;

    @Override
    public boolean onStateChange(int[] states) {

        if (view != null && fader != null) {
            if (StateSet.stateSetMatches(new int[] { android.R.attr.state_pressed }, states)
                    || StateSet.stateSetMatches(new int[] { -android.R.attr.state_enabled }, states)) {
                fader.dim(view);
            } else {
                fader.show(view);
            }
        }

        return super.onStateChange(states);
    }
}
