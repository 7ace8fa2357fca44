/*
 * Keeps one process-wide integer level, starting at -1, on a lazily created singleton. StateCodes
 * names 1 and -1 as the active and inactive values.
 */
package com.hz.wzsdk.core.bll;

public class StateManager {
    //单例模式
    public static StateManager instance;

    private StateManager() {

    }

    public static StateManager getInstance() {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    public class StateCodes {
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_INACTIVE = -1;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int level = -1;   //默认-1
}
