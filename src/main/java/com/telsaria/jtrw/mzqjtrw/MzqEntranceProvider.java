/*
 * Creates the SDK entry point, a task manager built from the given context, after first setting up
 * the shared helper with that context.
 */
package com.telsaria.jtrw.mzqjtrw;

import android.content.Context;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.alnenix.support.AppUtils2;

/**
 * SDK入口提供者
 */
public class MzqEntranceProvider {
    
    /**
     * 创建MZQ入口
     * @param context 应用上下文
     * @return MZQ入口接口
     */
    public static IMzqEntrance createEntrance(Context context) {
        // A null context skips the helper setup but still yields a manager.
        if (context != null) {
            AppUtils2.init(context);
        }
        return new MzqTaskManager(context);
    }
}
