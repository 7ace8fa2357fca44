package sdk.reader.core.browser.anim;

import android.app.Activity;

import base.app.activity.util.ActivityStack;

/**
 * The slide animations of the novel pages: the top screen is given the enter/exit pair; the
 * back pair is kept for the screen's close.
 */
public final class TransitionHelper {

    public static int backEnterAnim;
    public static int backExitAnim;

    private TransitionHelper() {
    }

    public static void overrideTransition(int enterAnim, int exitAnim, int backEnter, int backExit) {
        backEnterAnim = backEnter;
        backExitAnim = backExit;
        Activity top = ActivityStack.getTopActivity();
        if (top != null) {
            top.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
