package com.telsaria.jtrw.mzqjtrw;

import android.content.Context;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.alnenix.support.AppUtils2;

/**
 * SDK入口提供者
 */
public class QkW1eKu100QkW1eKu54du100 {
    
    /**
     * 创建MZQ入口
     * @param context 应用上下文
     * @return MZQ入口接口
     */
    public static IMzqEntrance QkW1eKĀQkW1eKՍĀ(Context context) {
        // A null context skips AppUtils2 setup, but a manager is still built with null.
        if (context != null) {
            AppUtils2.init(context);
        }
        return new MzqTaskManager(context);
    }
}
