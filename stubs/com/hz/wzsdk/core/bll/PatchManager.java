/*
 * Stand-in for the hot-fix SDK's patch query (the app asks at start whether a code patch is
 * published): there is no patch service, so the query finds no patch and nothing is loaded.
 */
package com.hz.wzsdk.core.bll;

public class PatchManager {

    private static final PatchManager INSTANCE = new PatchManager();

    private boolean queried;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for a new patch; the answer is always "none".
     */
    public void startPatchQuery() {
        queried = true;
    }

    public boolean hasQueried() {
        return queried;
    }
}
