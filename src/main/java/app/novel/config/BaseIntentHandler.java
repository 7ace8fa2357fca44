/*
 * Default intent-handling hooks: every intent is accepted, none is intercepted, and no extra
 * parameters are added unless a subclass overrides them.
 */
package app.novel.config;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 意图处理基类
 */
public class BaseIntentHandler {

    public boolean shouldHandleIntent(Context context, Intent intent){
        return true;
    }

    public boolean interceptIntent(Intent intent) {
        return false;
    }

    public void addExtraParams(Map<String, String> extraParams) {
    }

}
