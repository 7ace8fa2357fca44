package app.browser.light.page.jsbridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.browser.light.model.BookInfo;
import app.light.page.browser.bridge.ActionHandler;
import app.sailor.scheme.SchemeHelper;

public class AdTargetImpl implements ActionHandler {
    @Override
    public void onBeforeOpen(HashMap<String, String> data, Intent intent) {
        SchemeHelper.beforeOpen(data, intent);
    }

    @Override
    public void onAfterOpen(HashMap<String, String> data, Intent intent) {
        SchemeHelper.afterOpen(data, intent);
    }

    @Override
    public String getScheme(BookInfo info, HashMap<String, String> data) {
        return SchemeHelper.getScheme(info, data);
    }

    @Override
    public void onOpenScheme(Context context, String scheme, Intent intent) {
        SchemeHelper.openScheme(context, scheme, intent);
    }

    @Override
    public void onLaunch(HashMap<String, String> data, Intent intent) {
        SchemeHelper.launch(data, intent);
    }

    @Override
    public boolean shouldOpen(Context context, BookInfo info) {
        return SchemeHelper.shouldOpen(context, info);
    }
}
