/*
 * On each timer tick, refreshes the floating window held by the given ScreenShotHelperService.
 */
package com.alnenix.support;

import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import java.util.TimerTask;

public class ScreenShotTimerTask extends TimerTask {

    public final ScreenShotHelperService service;

    public ScreenShotTimerTask(ScreenShotHelperService service) {
        this.service = service;
    }

    @Override
    public void run() {
        FloatingWindow floatingWindow = service.floatingWindow;
        // The window field may be null, in which case the tick does nothing.
        if(floatingWindow != null) {
            floatingWindow.refresh();
        }
    }
}
