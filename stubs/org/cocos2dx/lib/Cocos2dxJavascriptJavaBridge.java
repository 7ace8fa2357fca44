package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's JavaScript bridge. There is no JavaScript engine here: a
 * script is handed to the evaluator that the game activity stand-in sets (it keeps the scripts),
 * and dropped when no game runs.
 */
public class Cocos2dxJavascriptJavaBridge {

    public interface Evaluator {
        void evalString(String script);
    }

    private static volatile Evaluator evaluator;

    public static void setEvaluator(Evaluator e) {
        evaluator = e;
    }

    /**
     * 1 when a running game took the script, 0 when none runs.
     */
    public static int evalString(String script) {
        Evaluator e = evaluator;
        if (e == null) {
            return 0;
        }
        e.evalString(script);
        return 1;
    }
}
