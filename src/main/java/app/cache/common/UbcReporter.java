package app.cache.common;

import android.content.Context;
import android.content.Intent;

import app.novel.config.SdkProvider;
import app.cache.ui.activity.launch.ActivityUtils;

import com.baidu.searchbox.SchemeNotSupportDialogActivity;
import com.baidu.ubc.UBCManager;

import lib.shared.base.util.Utility;

public class UbcReporter implements SdkProvider {

    @Override
    public void showSchemeNotSupported(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, SchemeNotSupportDialogActivity.class), false);
    }

    @Override
    public void reportEvent(String id, String content) {
        // The service lookup can return null. In that case the event is dropped without any error.
        UBCManager manager = (UBCManager) Utility.getService(UBCManager.SERVICE_REFERENCE);
        if (manager != null) {
            manager.onEvent(id, content);
        }
    }
}
